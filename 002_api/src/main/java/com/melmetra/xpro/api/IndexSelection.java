package com.melmetra.xpro.api;

public class IndexSelection {
    private int beginIndex;
    private int endIndex;
    
    /**
     * -1 in both fields marks the empty selection; the setters never produce it because they
     * reject negative values.
     */
    public IndexSelection() {
        beginIndex = -1;
        endIndex = -1;
    }
    
    public IndexSelection(int index) {
        setSelectionInterval(index);
    }
    
    public IndexSelection(int beginIndex, int endIndex) {
        setSelectionInterval(beginIndex, endIndex);
    }
    
    public void setSelectionInterval(int beginIndex, int endIndex) {
        if( beginIndex < 0 || endIndex < 0 ) {
            throw new IllegalArgumentException("Indices must be positive");
        }
        
        // Reversed bounds are swapped, so (5, 2) is stored as begin 2, end 5.
        if( beginIndex > endIndex ) {
            this.beginIndex = endIndex;
            this.endIndex = beginIndex;
        } else {
            this.beginIndex = beginIndex;
            this.endIndex = endIndex;
        }
    }
    
    public void setSelectionInterval(int index ) {
        setSelectionInterval(index, index);
    }
    
    /**
     * 
     * @return The number of elements in this selection
     */
    public int getSelectionCount() {
        // The empty state shows only through the -1 that the no-argument constructor leaves.
        if( beginIndex == -1 ) {
            return 0;
        } else {
            // Both bounds are inclusive, so (2, 5) counts 4 elements and (3, 3) counts 1.
            return endIndex - beginIndex + 1;
        }
    }

    /**
     * 
     * @return The first index of the selection. -1 if no index was selected.
     */
    public int getFirstIndex() {
        return beginIndex;
    }
    
    /**
     * @return The last index of the selection. -1 if no index was selected.
     */
    public int getLastIndex() {
        return endIndex;
    }
    
    
}
