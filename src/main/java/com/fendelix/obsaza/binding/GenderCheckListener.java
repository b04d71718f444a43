/*
 * Records the gender chosen in a radio group into BindingCellphone's sex field as a string code.
 */
package com.fendelix.obsaza.binding;

import android.util.Log;
import android.widget.RadioGroup;

import org.FendeLix.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    final BindingCellphone cellphone;

    GenderCheckListener(BindingCellphone cellphone) {
        this.cellphone = cellphone;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // Male maps to "1" and female to "2". Any other checked id, including -1 when the group is
        // cleared, leaves sex unchanged.
        switch (id) {
            case R.id.binding_bind_male:// 选中了男
                this.cellphone.sex = "1";
                Log.e("男", this.cellphone.sex);
                break;
            case R.id.binding_bind_female:// 选中了女
                this.cellphone.sex = "2";
                Log.e("女", this.cellphone.sex);
                break;
        }
    }

}
