/*
 * Keeps a phone number field in the grouped form "ddd dddd dddd" by adding a space once the text
 * reaches 3 or 8 characters, and by removing it again on backspace. Only onTextChanged does any
 * work. It rewrites the bound EditText directly and puts the cursor at the end, so an edit in the
 * middle of the number also leaves the cursor at the end.
 */
package com.cybeto.cloudprinter.business.login;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneNumberFormatWatcher implements TextWatcher {

    private CharSequence previousText;
    private EditText editText;
    public PhoneNumberFormatWatcher(EditText editText) {
        this.editText=editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Records the text as it was before the edit.
        previousText = s;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        int textLength= s.toString().length();

        //删除字符时，同时去掉分隔用的空格
        if (before == 1) {
            if (textLength == 4 || textLength == 9) {
                CharSequence newText = s.subSequence(0, s.length() - 1);
                editText.setText(newText);
                editText.setSelection(newText.length());
            }
            // Deleting the separating space also drops the digit before it: "138 " becomes "138"
            // (length 3), which is cut to "13". A length of 8 is likewise cut to its first seven
            // characters.
            if (textLength == 3) {
                CharSequence newText = s.subSequence(0, 2);
                editText.setText(newText);
                editText.setSelection(newText.length());
            }
            if (textLength == 8) {
                CharSequence newText = s.subSequence(0, 7);
                editText.setText(newText);
                editText.setSelection(newText.length());
            }
        }

        // count == 1 means one character was typed. Typing the third digit of "13" gives "138",
        // which becomes "138 " with the cursor after the space.
        if (count == 1) {
            //每输入三个数字，再加上空格
            if (textLength == 3 || textLength == 8) {
                editText.setText(s + " ");
                editText.setSelection(s.length() + 1);
            }

            //用于中间更改数字后再加空格
            if (textLength == 4 && s.charAt(3) != ' ') {
                StringBuilder sb = new StringBuilder(s);
                sb.insert(3, ' ');
                editText.setText(sb);
                editText.setSelection(sb.length());

            }

            if (textLength == 9 && s.charAt(8) != ' ') {
                StringBuilder sb = new StringBuilder(s);
                sb.insert(8, ' ');
                editText.setText(sb);
                editText.setSelection(sb.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
