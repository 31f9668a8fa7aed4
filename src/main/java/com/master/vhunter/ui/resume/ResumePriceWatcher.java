/*
 * Limits the dialog's price field to text that passes TextValidator.isPositiveNumber. The last
 * accepted text is kept in owner.extraText, and any edit that fails the check is replaced by it.
 */
package com.master.vhunter.ui.resume;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.base.library.util.Logger;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.view.CommDialogBlue;

class ResumePriceWatcher implements TextWatcher {
    final HRResumeDetailsActivity owner;
    private final CommDialogBlue dialog;

    ResumePriceWatcher(HRResumeDetailsActivity activity, CommDialogBlue dialog){
    	super();
        owner = activity;
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable editable){
    	// The dialog's field is re-read instead of editable; the setText rollback fires this
    	// watcher again with the restored text.
    	String  _PayMoney = dialog.getEditText().getText().toString();

        if(TextUtils.isEmpty(_PayMoney)){
			// Clearing the field also clears extraText, so the next rejected edit rolls back to
			// empty.
			owner.extraText = "";
        }else{
        	Logger.warn("wx", "_PayMoney================" + _PayMoney);
        	if (!TextValidator.isPositiveNumber(_PayMoney)) {
        		dialog.getEditText().setText(owner.extraText);

            	if(!TextUtils.isEmpty(owner.extraText)){
            		// Puts the cursor at the end of the restored text, so extraText "300" places
            		// it at index 3.
            		dialog.getEditText().setSelection(owner.extraText.length());
            	}
        	}else{
				owner.extraText = _PayMoney;
    		}
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){
    	Logger.warn("wx", "beforeTextChanged================");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){
    	Logger.warn("wx", "onTextChanged================");
    }
}
