package com.norreza.android.youqiwu.widget.pickerview.lib;

import com.norreza.android.youqiwu.model.database.City;

import java.util.ArrayList;

/**
 * The simple Array wheel adapter
 * 
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    // items
	private ArrayList<City> items;
    // length
    private int length;

    /**
     * Constructor
     * @param items the items
     * @param length the max items length
     */
    public ArrayWheelAdapter(ArrayList<City> items, int length) {
        this.items = items;
        // Returned as is by getMaximumLength and never checked against the items.
        this.length = length;
    }
    
    /**
     * Contructor
     * @param items the items
     */
    public ArrayWheelAdapter(ArrayList<City> items) {
        // Falls back to a maximum length of 3.
        this(items, DEFAULT_LENGTH);
    }

    /**
     * Default max value length
     */
    public static final int DEFAULT_LENGTH = 3;
    
	@Override
	public String getItem(int index) {
		
		// An out-of-range index returns null rather than throwing, as WheelAdapter allows.
		if (index >= 0 && index < items.size()) {
            return items.get(index).getShort_name();
        }
		return null;
	}

	@Override
	public int getItemsCount() {
		
		return items.size();
	}

	@Override
	public int getMaximumLength() {
		
		return length;
	}

}
