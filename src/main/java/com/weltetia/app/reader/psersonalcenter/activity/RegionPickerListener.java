/*
 * Handles the three-level region picker on the edit-profile screen. The chosen indexes select a
 * province, one of its towns and one of that town's districts from the activity's option lists;
 * their texts form the area label, and when user info is loaded their codes and positions are
 * stored in the profile being edited.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.weltetia.app.reader.psersonalcenter.entity.RegionEntityForDistrictBean;
import com.weltetia.app.reader.psersonalcenter.entity.RegionEntityForProvinceBean;
import com.weltetia.app.reader.psersonalcenter.entity.RegionEntityForTownBean;

import java.util.List;

class RegionPickerListener implements OnOptionsSelectListener {
    final PersonalCenterEditProfileActivity activity;

    RegionPickerListener(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // options1 indexes provinces, options2 the towns under that province and options3 the
        // districts under that town; the three picker texts are joined with single spaces.
        String tx = ((RegionEntityForProvinceBean) activity.options1Items.get(options1)).getPickerViewText() +
                " " + ((RegionEntityForTownBean) ((List) activity.options2Items.get(options1)).get(options2)).getPickerViewText() +
                " " + ((RegionEntityForDistrictBean) ((List) ((List) activity.options3Items.get(options1)).get(options2)).get(options3)).getPickerViewText();
        // Any exception here, such as a bad cast or index, is printed and swallowed, so the area
        // label below is still set.
        try {
            // Without loaded user info the profile and positions stay unchanged, yet the label
            // still shows the new region.
            if (activity.getUserInfo() != null) {
                // Each code goes through parseIntSafe before being stored as a province, city or
                // district number.
                activity.getEditProfile().setProvince(activity.parseIntSafe(((RegionEntityForProvinceBean) activity.options1Items.get(options1)).getCode()));
                activity.getEditProfile().setCity(activity.parseIntSafe(((RegionEntityForTownBean) ((List) activity.options2Items.get(options1)).get(options2)).getCode()));
                activity.getEditProfile().setDistrict(activity.parseIntSafe(((RegionEntityForDistrictBean) ((List) ((List) activity.options3Items.get(options1)).get(options2)).get(options3)).getCode()));
                activity.setProvincePosition(options1);
                activity.setCityPosition(options2);
                activity.setDistrictPosition(options3);
                activity.updateSaveButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label is set only when the area view exists.
        if (activity.areaTv != null) {
            activity.areaTv.setText(tx);
        }
    }
}
