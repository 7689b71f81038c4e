package co.valmera.app.ui.tutor.batchdetails;

import co.valmera.app.ui.base.Status;

// Ordinal lookup tables used by switches over Status.
public final class BatchDetailsViewStateSwitchMap {
    /**
     * Each array maps a Status ordinal to a case label; ordinals not set stay 0 and fall to the
     * default branch.
     */
    public static final int[] $SwitchMap$co$valmera$app$ui$base$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$co$valmera$app$ui$base$Status$;
    public static final int[] $SwitchMap$co$valmera$app$ui$base$Status$$;

    static {
        $SwitchMap$co$valmera$app$ui$base$Status[Status.LOADING.ordinal()] = 1;
        $SwitchMap$co$valmera$app$ui$base$Status[Status.ERROR.ordinal()] = 2;
        $SwitchMap$co$valmera$app$ui$base$Status[Status.SUCCESS.ordinal()] = 3;
        // The second table repeats the first mapping for a separate switch over Status.
        $SwitchMap$co$valmera$app$ui$base$Status$ = new int[Status.values().length];
        $SwitchMap$co$valmera$app$ui$base$Status$[Status.LOADING.ordinal()] = 1;
        $SwitchMap$co$valmera$app$ui$base$Status$[Status.ERROR.ordinal()] = 2;
        $SwitchMap$co$valmera$app$ui$base$Status$[Status.SUCCESS.ordinal()] = 3;
        // The third table matches only SUCCESS; every other status reads 0.
        $SwitchMap$co$valmera$app$ui$base$Status$$ = new int[Status.values().length];
        $SwitchMap$co$valmera$app$ui$base$Status$$[Status.SUCCESS.ordinal()] = 1;
    }
}
