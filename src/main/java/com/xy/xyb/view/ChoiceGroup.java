/*
 * Lays out a list of strings as a grid of MyRadio choices inside a vertical white LinearLayout,
 * and tracks which index and text are currently chosen. Callers set the values and the column
 * count first, then call setView, which builds one horizontal row per full set of columns and a
 * padded last row. Each radio is stored in radioButtons under its position in the list, and
 * resetTouch and setInitChecked look radios up there. A radio reports a choice through its
 * listener, which records the index and text and then resets the touch state of every radio.
 */
package com.xy.xyb.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.xy.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceGroup extends LinearLayout {
	private int column=0; //一行显示几个
	private int currentIndex=0;
	private String currentValue="";
	private List<String> values=new ArrayList<String>();
	/**
	 * Keyed by position in values and filled only by setView, with keys 0 to size-1 and no gaps;
	 * resetTouch and setInitChecked depend on that range, so setView must run before either is
	 * used.
	 */
	private Map<Integer, Button> radioButtons=new HashMap<Integer, Button>();

	public int getCurrentIndex() {
		return currentIndex;
	}

	public String getCurrentValue() {
		return currentValue;
	}

	public void setColumn(int i){
		this.column=i;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}
	/**
	 * Puts every radio back to touch state 1, then gives the radio at index state 2 and copies its
	 * text into currentValue; index must be a key that setView created.
	 */
	public void setInitChecked(int index){
		resetTouch();

		((MyRadio) radioButtons.get(index)).setTouch(2);
		setCurrentValue(((MyRadio) radioButtons.get(index)).getText().toString());
		this.currentIndex=index;
	}


	public void setValues(List<String> values) {
		this.values = values;
	}
	 public void setView(final Context c) {
		 final int size = values.size();
		 // column must be positive and set through setColumn before setView, otherwise this
		 // integer division throws; with 7 values and 3 columns, row is 2 and lastRow is 1.
		 final int row = size/column;
		 final int lastRow = size%column;

		 final int padding = DisplayUtil.dip2px(c, 10.0F);
		 final int margin = DisplayUtil.dip2px(c, 8.0F);
		 final int radioUpDown = DisplayUtil.dip2px(c, 5.0F);

		 for (int i = 0; i < row; i++) {
			 LinearLayout ll = new LinearLayout(c);
			 ll.setOrientation(LinearLayout.HORIZONTAL);
			 ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			 for (int j = 0; j < column; j++) {
				 final MyRadio rb = new MyRadio(c);
				 rb.setGravity(Gravity.CENTER);
				 rb.setPadding(0, padding, 0, padding);
				 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				 params.setMargins(margin, radioUpDown, margin, radioUpDown);
				 rb.setLayoutParams(params);
				 rb.setText(values.get(i*column + j));
				 final int index=i*column + j; //为了在监听器里面使用有效，这里申请了一个final变量
				 // Each radio's listener keeps its own final index, stores the reported text as
				 // the current value, then resets the touch state of all radios.
				 rb.setOnValueChangedListner(new MyRadio.OnValueChangedListner(){
					 @Override
					 public void onValueChanged(String msg){
					 		setCurrentIndex(index);
					 		setCurrentValue( msg);
					 		resetTouch();

					 }
				 });

				 // Full-row cells map to list positions row by row, so row 1, cell 2 of a 3-column
				 // grid is position 5.
				 radioButtons.put(i*column + j, rb);

				 ll.addView(rb);
			 }
			 addView(ll);
		 }

		// The short last row takes the final lastRow values; with 7 values in 3 columns, value 6
		// fills the first cell and two placeholders fill the rest.
		if (lastRow!=0){
			LinearLayout ll = new LinearLayout(c);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			for (int j = 0; j < column; j++) {
				if(j<lastRow) {
					final MyRadio rb = new MyRadio(c);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
					params.setMargins(margin, radioUpDown, margin, radioUpDown);
					rb.setGravity(Gravity.CENTER);
					rb.setPadding(0, padding, 0, padding);
        			rb.setLayoutParams(params);
					rb.setText(values.get(size-lastRow + j));
					final int index=size-lastRow + j;
					rb.setOnValueChangedListner(new MyRadio.OnValueChangedListner(){
						@Override
						public void onValueChanged(String msg){
							setCurrentIndex(index);
							setCurrentValue( msg);
							resetTouch();						}
					});
					radioButtons.put(size-lastRow + j, rb);
					ll.addView(rb);
				}else{
					// one for margin on View
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			    	params.setMargins(margin, radioUpDown, margin, radioUpDown);

					// The placeholder has the same weight and margins as a radio, and INVISIBLE
					// keeps its space where GONE would not, so radios in a short row stay as wide
					// as those in full rows.
					Button  b=new Button(c);
					b.setLayoutParams(params);
					b.setGravity(Gravity.CENTER);
					b.setText("123");
					b.setVisibility(INVISIBLE);
					b.setBackgroundColor(Color.RED);
					ll.addView(b);
				}
           }
			addView(ll);
		}
	 }

	 public void init(Context c) {
     	setGravity(Gravity.CENTER);
     	setOrientation(LinearLayout.VERTICAL);
     	setBackgroundColor(Color.WHITE);
	}

	public ChoiceGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChoiceGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void resetTouch() {
		System.out.println("length = " + radioButtons.size());
		for (int i = 0; i < radioButtons.size(); i++) {
			((MyRadio) radioButtons.get(i)).setTouch(1);
		}
	}
}
