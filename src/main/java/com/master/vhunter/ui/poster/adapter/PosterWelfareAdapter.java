/*
 * Backs the editable benefit list: each row shows a benefit label, and one row at a time is
 * selected. Tapping a row selects it and shows a popup with edit and delete buttons above it. Edit
 * turns that row into a text field with the keyboard, and typed text is written straight into the
 * selected benefit. Delete removes the selected benefit. The state lives in selectedPosition and
 * editing, and every change is redrawn through notifyDataSetChanged.
 */
package com.master.vhunter.ui.poster.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.base.library.util.ViewUtil;
import com.master.jian.R;
import com.master.vhunter.ui.poster.bean.EmployerInfoResultBenefits;

import java.util.ArrayList;
import java.util.List;

public class PosterWelfareAdapter extends BaseAdapter implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Either the caller's list or a generated default list; deletes and text edits change it in
	 * place.
	 */
	private List<EmployerInfoResultBenefits> welfares;
	private PopupWindow popupWindow;
	private Activity activity;
	public int initialPosition = -1;
	private int popupWidth;
	private int popupHeight;
	
	/**
	 * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
	 * tap.
	 */
	int selectedPosition = 0;
	
	boolean clickEnabled = true;
	
	/**
	 * The fragment must be attached, since its activity is used for resources and inflation. Null
	 * or empty input yields one benefit per string in the default array.
	 */
	public PosterWelfareAdapter(Fragment fragment, List<EmployerInfoResultBenefits> register) {
		this.activity = fragment.getActivity();
		
		if (CollectionUtil.isListEmpty(register)) {
			String[] mDefaultWelfare = this.activity.getResources().getStringArray(R.array.posterWelfare);
			Logger.warn("wx", "mDefaultWelfare.length=" + mDefaultWelfare.length);
			welfares = new ArrayList<EmployerInfoResultBenefits>();
			for(String benefit : mDefaultWelfare) {
				EmployerInfoResultBenefits item = new EmployerInfoResultBenefits();
				item.Benefit = benefit;
				welfares.add(item);
			}
		   
		} else {
			welfares = register;
		}
	}
	
	private PopupWindow getPopupWindow() {
		 // Created once, and its content size is measured then for use in positioning. An empty
		 // drawable is set as background so that, with outside touches enabled, a tap outside can
		 // dismiss it.
		 if (popupWindow == null) {
		   View contentView = LayoutInflater.from(activity).inflate(R.layout.poster_set_edittext_popwin, null);
		   popupWindow = new PopupWindow(contentView, android.view.WindowManager.LayoutParams.WRAP_CONTENT,
					android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		   popupWindow.setOutsideTouchable(true); 
		   popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		   popupWindow.update();
		   BitmapDrawable dw = new BitmapDrawable();
		   popupWindow.setBackgroundDrawable(dw);
		   popupWindow.setTouchable(true);
		   popupWindow.setClippingEnabled(true);
		   contentView.findViewById(R.id.btnEdit).setOnClickListener(this);
		   contentView.findViewById(R.id.btnDel).setOnClickListener(this);
		   
		   popupWidth = ViewUtil.measureWidth(contentView);
		   popupHeight = ViewUtil.measureHeight(contentView);
		   Logger.info("wx", "mPopupWindowWidth=" + popupWidth);
		 }
		 return popupWindow;
	}

	public EmployerInfoResultBenefits getWelfare(int position) {
		return welfares.get(position);
	}
	public List<EmployerInfoResultBenefits> getWelfares() {
		return welfares;
	}
	
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public int getCount() {
		 return welfares.size();
	}

	@Override
	public Object getItem(int position) {
		return getWelfare(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class PosterWelfareViewHolder {
		public EditText nameEdit;
		public TextView nameText;
		public View infoLayout;
	}

	/**
	 * Together with selectedPosition, decides whether the selected row shows the text field or the
	 * label.
	 */
	boolean editing = false;
	
	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		EmployerInfoResultBenefits welfare = this.getWelfare(position);
		PosterWelfareViewHolder holder;
		// The text watcher and click listener are attached only when a row is first inflated, so
		// each row view has at most one of each.
		if (convertView == null) {
			holder = new PosterWelfareViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.poster_set_welfare_item, null);
			holder.nameEdit = (EditText) convertView.findViewById(R.id.etName);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
			holder.infoLayout = convertView.findViewById(R.id.layoutInfo);
			holder.nameText.setOnClickListener(this);
			holder.nameEdit.addTextChangedListener(this);
			convertView.setTag(holder);
		} else {
			holder = (PosterWelfareViewHolder) convertView.getTag();
		}
		holder.nameText.setTag(position);
		holder.infoLayout.setTag(position);
		holder.nameText.setText(welfare.Benefit);
		
		// Three row states: selected and editing shows the field, selected but not editing shows
		// the highlighted label, and any other row shows a plain label.
		if (selectedPosition == position) {
		   if (editing) {
			   holder.nameEdit.setTag(position);
			   // Setting the text fires onTextChanged, which writes the same value back into the
			   // selected benefit.
			   holder.nameEdit.setText(welfare.Benefit);
			   holder.nameEdit.setVisibility(View.VISIBLE);
			   holder.nameText.setVisibility(View.GONE);
			   
			   if (TextUtils.isEmpty(welfare.Benefit)) {
				   holder.nameEdit.requestFocus();
			   } else {
				   holder.nameEdit.requestFocus();
				   // Puts the cursor after the existing text, e.g. at 4 for a four-character
				   // label.
				   holder.nameEdit.setSelection(welfare.Benefit.length());
			   }
			   ScreenUtil.focusAndShowKeyboard(activity, holder.nameEdit);
		   } else {
			   holder.nameText.setBackgroundResource(R.drawable.poster_editting);
				holder.nameEdit.setVisibility(View.GONE);
				holder.nameText.setVisibility(View.VISIBLE);
		   }
		} else {
			holder.nameText.setVisibility(View.VISIBLE);
			holder.nameText.setBackgroundResource(R.drawable.poster_editting2);
			holder.nameEdit.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
	   // Both row views share this case, and each carries the row position in its tag.
	   switch (v.getId()) {
	     case R.id.tvName:
	     case R.id.layoutInfo:
	    	clickEnabled = false;
	    	selectedPosition = (Integer) v.getTag();
	    	editing = false;
	    	// Leaves edit mode and redraws so only the tapped row is highlighted before the popup
	    	// appears.
	    	notifyDataSetChanged();
	    	
	       int[] location = ViewUtil.getWindowLocation(v);
	       Logger.warn("wx", "x=" + location[0] + " y=" + location[1]);
	       Logger.debug("wx", "ViewUtil.getViewWidth(v)=" + ViewUtil.measureWidth(v));
	       // show the edit/delete popup above the right end of the clicked item
	       getPopupWindow().showAtLocation(v, Gravity.NO_GRAVITY, (int)(location[0] + ViewUtil.measureWidth(v) - (popupWidth * 1.2f)), (int)(location[1] - popupHeight - popupHeight * 0.15f));
	       clickEnabled = true;
		   break;
		 case R.id.btnEdit:
		   // Edit mode applies to the row picked by the earlier tap; redrawing swaps its label for
		   // the text field.
		   editing = true;
		   getPopupWindow().dismiss();
		   notifyDataSetChanged();
		   break;
		 case R.id.btnDel:
		   // selectedPosition is left unchanged, so the benefit that shifts into that slot becomes
		   // highlighted; removing the last one leaves no row highlighted.
		   welfares.remove(selectedPosition);
		   getPopupWindow().dismiss();
		   notifyDataSetChanged();
		   break;
		 default:
		   break;
	   }
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
		       ViewUtil.getWindowLocation(v);
		       v.setBackgroundResource(R.drawable.poster_editting);
		       getPopupWindow().showAsDropDown(v);
		} else {
			v.setBackgroundResource(R.drawable.transparence);
			getPopupWindow().dismiss();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every watched field writes into the benefit at selectedPosition, which is the only row
		// that shows a text field.
		if (selectedPosition > -1) {
		  welfares.get(selectedPosition).Benefit = s.toString();
		}
	}
	
}
