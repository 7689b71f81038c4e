/*
 * Holds three int tables, each indexed by a ResourceStatus ordinal, that turn a status into a
 * small case number. Any entry that is not set keeps Java's default of 0.
 */
package co.valmera.app.ui.tutor.batchdetails;

import co.valmera.app.ui.base.ResourceStatus;

// Ordinal lookup tables used by switches over ResourceStatus.
public final class BatchDetailsViewStateSwitchMap {
    /**
     * Sized to the number of statuses, so every ordinal is a valid index. LOADING, ERROR and
     * SUCCESS map to 1, 2 and 3.
     */
    public static final int[] $SwitchMap$co$valmera$app$ui$base$Status = new int[ResourceStatus.values().length];
    public static final int[] $SwitchMap$co$valmera$app$ui$base$Status$;
    public static final int[] $SwitchMap$co$valmera$app$ui$base$Status$$;

    static {
        $SwitchMap$co$valmera$app$ui$base$Status[ResourceStatus.LOADING.ordinal()] = 1;
        $SwitchMap$co$valmera$app$ui$base$Status[ResourceStatus.ERROR.ordinal()] = 2;
        $SwitchMap$co$valmera$app$ui$base$Status[ResourceStatus.SUCCESS.ordinal()] = 3;
        // The second table repeats the first mapping for a separate switch over ResourceStatus.
        $SwitchMap$co$valmera$app$ui$base$Status$ = new int[ResourceStatus.values().length];
        $SwitchMap$co$valmera$app$ui$base$Status$[ResourceStatus.LOADING.ordinal()] = 1;
        $SwitchMap$co$valmera$app$ui$base$Status$[ResourceStatus.ERROR.ordinal()] = 2;
        $SwitchMap$co$valmera$app$ui$base$Status$[ResourceStatus.SUCCESS.ordinal()] = 3;
        // This third table marks only SUCCESS, as 1. LOADING and ERROR read 0 here, so a switch
        // using it tells SUCCESS apart from everything else.
        $SwitchMap$co$valmera$app$ui$base$Status$$ = new int[ResourceStatus.values().length];
        $SwitchMap$co$valmera$app$ui$base$Status$$[ResourceStatus.SUCCESS.ordinal()] = 1;
    }
}
