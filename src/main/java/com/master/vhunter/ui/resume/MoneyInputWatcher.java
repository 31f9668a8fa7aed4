/*
 * Keeps the activity's money input limited to text that passes TextValidator.isPositiveNumber.
 * owner.remark holds the last accepted value, and the field rolls back to it whenever an edit
 * fails the check.
 */
package com.master.vhunter.ui.resume;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.base.library.util.Logger;
import com.master.vhunter.util.TextValidator;

class MoneyInputWatcher implements TextWatcher {
    final HRRecommendLetterActivity owner;

    MoneyInputWatcher(HRRecommendLetterActivity activity){
    	super();
        owner = activity;
    }

    @Override
    public void afterTextChanged(Editable editable){
    	// The field is re-read instead of using editable; the rollback's setText runs this method
    	// again with the restored text.
    	String  _PayMoney = owner.moneyInput.getEditText().getText().toString();

        if(TextUtils.isEmpty(_PayMoney)){
			// Emptying the field clears remark, so a later rejected edit rolls back to an empty
			// field.
			owner.remark = "";
        }else{
        	Logger.warn("wx", "_PayMoney================" + _PayMoney);
        	if (!TextValidator.isPositiveNumber(_PayMoney)) {
        		owner.moneyInput.getEditText().setText(owner.remark);

            	if(!TextUtils.isEmpty(owner.remark)){
            		// Puts the cursor after the restored text, so a remark of "12" places it at
            		// index 2.
            		owner.moneyInput.getEditText().setSelection(owner.remark.length());
            	}
        	}else{
				owner.remark = _PayMoney;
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
