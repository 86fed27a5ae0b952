/*
 * Posts the user's profile changes to the account-info endpoint with caching off, and reports the
 * outcome through EditProfileCallback.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.event.UpdateProfileRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

@Route(path = "/personalcenter/editProfile")
public class PersonalCenterEditProfileAction extends BaseDataAction<UpdateProfileRequest> {

    @Override
    public void doAction(UpdateProfileRequest request) {
        String url = ApiUrls.accountInfoUrl;
        RequestOptions options = new RequestOptions();
        options.url = url;
        options.useCache = false;
        options.body = options.url;
        // The request's params value is passed on as the payload in the encoding field. This
        // action builds nothing from it and does not check it.
        options.encoding = request.getParams();
        RequestHelper.postWithParams(options, new EditProfileCallback(this, request));
    }
}
