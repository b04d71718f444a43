/*
 * Keeps the exchange amount within limits as the user types and previews the balances. It removes
 * the just-typed character when the amount reaches 10000 or exceeds the current gold count, and
 * otherwise shows the gold left and the score it equals. It reads and writes goldCount, spareCount
 * and remainder on IntegralChange.
 */
package com.fendelix.obsaza.personal;

import android.text.Editable;
import android.text.TextWatcher;

import com.fendelix.obsaza.tools.ToastUtil;

class IntegralTextWatcher implements TextWatcher {
    private int lastStart;
    private int lastEnd;
    final IntegralChange integralChange;

    IntegralTextWatcher(IntegralChange integralChange) {
        this.integralChange = integralChange;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cursor positions are read before any edit, because deleting at lastStart - 1 assumes the
        // cursor sits right after the character just typed.
        lastStart = integralChange.numberInput.getSelectionStart();
        lastEnd = integralChange.numberInput.getSelectionEnd();
        String goldString = integralChange.numberInput.getText().toString();
        if (goldString.equals("")) {
            goldString = "0";
        } else if (goldString.length() > 4 && (Integer.valueOf(goldString) >= 10000)) {
            s.delete(lastStart - 1, lastEnd);
            int tempSelection = lastStart;
            integralChange.numberInput.setText(s);
            integralChange.numberInput.setSelection(tempSelection);
            ToastUtil.showShort(integralChange.getBaseContext(), "每次兑换不能超过一万金币");
        } else if (goldString.equals("0")) {
            integralChange.numberInput.setText("");
        }

        //当转换的金币数大于当前金币数时
        if (Integer.valueOf(goldString) > integralChange.goldCount) {
            // goldString still holds the untrimmed text, so this length check keeps a value
            // already cut by the 10000 rule from losing a second character.
            if (goldString.length() <= 4) {
                s.delete(lastStart - 1, lastEnd);
                int tempSelection = lastStart;
                integralChange.numberInput.setText(s);
                integralChange.numberInput.setSelection(tempSelection);
            }

        } else {
            // goldNumText briefly gets the raw input and is overwritten with the remaining gold at
            // the end of this branch.
            integralChange.goldNumText.setText(s);
            String exchangeCoins = integralChange.numberInput.getText().toString();
            if (exchangeCoins.equals("")) {
                exchangeCoins = "0";
            }
            // spareCount becomes goldCount minus the amount; for example goldCount 120 and input
            // 20 leave 100 gold, and with remainder 3 the score text reads 1003.
            integralChange.spareCount = Integer.parseInt(exchangeCoins);
            integralChange.spareCount = integralChange.goldCount - integralChange.spareCount;
            String spareGold = String.valueOf(integralChange.spareCount);
            int spareScores = integralChange.spareCount * 10 + integralChange.remainder;
            integralChange.integralText.setText(spareScores + "");
            integralChange.goldNumText.setText(spareGold);
        }
    }
}
