/*
 * Serves a list of strings to a wheel, returning null for an index outside the list.
 */
package com.garritro.zszjc.view.doubleDataPicker;

import java.util.List;

/**
 * WheelAdapter over a list of texts.
 */
public class ListWheelAdapter implements WheelAdapter {
    /**
     * The list given to the constructor, read on each call.
     */
    private final List<String> items;

    public ListWheelAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int getMaximumLength() {
        // Longest string length in characters; 0 for an empty list.
        int max = 0;
        for (String item : items) {
            max = Math.max(max, item.length());
        }
        return max;
    }
}
