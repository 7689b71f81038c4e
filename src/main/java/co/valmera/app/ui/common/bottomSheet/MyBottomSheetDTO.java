/*
 * Holds one menu row: the text, the icon resource and an id, which are fixed at construction, plus
 * a selected flag that can be changed.
 */
package co.valmera.app.ui.common.bottomSheet;

/**
 * One row of a BottomSheetMenu: its text, its icon and the id the listener is given back.
 */
public class MyBottomSheetDTO {

    private final String title;
    private final int icon;
    private final int id;
    /**
     * The only mutable field; BottomSheetMenu itself never reads it, and it starts as false.
     */
    private boolean selected;

    public MyBottomSheetDTO(String title, int icon, int id) {
        this.title = title;
        this.icon = icon;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    /** Whether the row is ticked, where the menu is a filter (BatchFilterAdapter). */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
