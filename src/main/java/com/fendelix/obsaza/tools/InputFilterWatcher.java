/*
 * Passes an EditText's whole content through FileNameUtil.sanitizeFileName on every change. It
 * rewrites the text only when sanitizing changed it, and then always moves the cursor to the end.
 */
package com.fendelix.obsaza.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class InputFilterWatcher implements TextWatcher
{
    private EditText editText;

    private int lastLength=0;

    public InputFilterWatcher(EditText editText)
    {
        this.editText=editText;
    }

	@Override
	public void afterTextChanged(Editable arg0) {		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastLength=before+count;
		String src0=editText.getText().toString();
		String src=FileNameUtil.sanitizeFileName(src0);
		// setText fires onTextChanged again; the nested call stops rewriting once sanitizing
		// leaves the text unchanged.
		if(!src0.equals(src))
        editText.setText(src);
    	editText.setSelection(editText.length());
		lastLength=editText.length();
	}
}
