package com.fendelix.obsaza.softwaredetails;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fendelix.obsaza.tools.TextFilter;

/**
 * TextWatcher for limiting the amount of lines and special characters in an EditText
 * 文本输入监听，限制显示特殊字符并限制行数
 */
class LineLimitWatcher implements TextWatcher {

	/** Filter for special characters 特殊字符过滤 */
	private final TextFilter filter;
	/** EditText being handled by this Watcher 处理Editor的输入过滤 */
	private final EditText editText;

	/**
	 * @param filter Filter for special characters 特殊字符过滤
	 * @param editText EditText being handled by this Watcher 处理Editor的输入过滤
	 */
	LineLimitWatcher(TextFilter filter, EditText editText) {
		this.filter = filter;
		this.editText = editText;
	}

	/**
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		// Whenever the filter changes the text, setText fires this watcher again. The equals check
		// stops the loop, because the second pass finds nothing left to remove.
		String string = text.toString();
		String replacement = filter.removeMatches(string, filter.digitPattern);
		if (!string.equals(replacement)) {
			// setText resets the selection, so the cursor is moved to the end of the filtered text
			// afterwards.
			editText.setText(replacement);
			//EditText Move cursor to the end
			editText.setSelection(replacement.length());
		}
	}

	/**
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
	 * 在输入之前
	 */
	@Override
	public void beforeTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
	}

	/**
	 * Past five lines, exactly one character is removed per callback.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		if (editText.getLineCount() > 5) {
			//当文本超出五行，删除光标前的字符，否则删除末尾字符
            String tempStr = editable.toString();
            String tem;
            int selection = editText.getSelectionStart();
            // The character before the cursor is removed only for a collapsed cursor strictly
            // inside the text. For example, "abcd" with the cursor at 2 becomes "acd".
            if (selection == editText.getSelectionEnd() && selection < tempStr.length() && selection >= 1) {
                tem = tempStr.substring(0, selection - 1) + tempStr.substring(selection);
            } else {
                // A range selection, or a cursor at the start or end, removes the last character
                // instead.
                tem = tempStr.substring(0, editable.length() - 1);
            }
            //EditText to setText()
            editText.setText(tem);
            //EditText Move cursor to the end
            editText.setSelection(editText.getText().length());
		}
		
	}
}
