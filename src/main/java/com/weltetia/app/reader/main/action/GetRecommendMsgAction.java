/*
 * Answers a request for a book's recommendation messages for the current team user. Non-team
 * users, and team users without a team id, get success with a null result. Rows already stored for
 * the book, user and team are read first. When the event is enabled, a network request follows and
 * RecommendMsgCallback receives that cache, the repository and all three keys. When it is
 * disabled, the cache alone decides success or failure.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.team.JDRecommendModel;
import com.weltetia.app.reader.data.database.dao.team.JDRecommendModelDao;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.cache.RecommendRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.main.RecommendMsgEvent;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.List;

@Route(path = "/main/GetRecommendMsgEvent")
public class GetRecommendMsgAction extends BaseDataAction<RecommendMsgEvent> {

    @Override
    public void doAction(final RecommendMsgEvent t) {
        String teamId = null;
        if (UserManager.getInstance().isTeamUser()) {
            PersonalCenterUserDetailInfoEntity.TeamBean teamBean = UserManager.getInstance().getTeamBean();
            if (teamBean != null) {
                teamId = teamBean.getTeamId();
            }
        }
        if (TextUtils.isEmpty(teamId)) {
            onRouterSuccess(t.getCallBack(), null);
            return;
        }

        RecommendRepository mRepository = new RecommendRepository(app);
        // The parsed book id is used twice: as part of the cache key and appended to the request
        // URL.
        final long BookId = BookIdParser.parseBookId(t.getContent());
        final String userId = UserManager.getInstance().getPin();
        // The cache is queried before the enabled check so that both branches can use it. With a
        // request, it is handed to the callback.
        final List<JDRecommendModel> cache = mRepository.query(JDRecommendModelDao.Properties.BookId.eq(BookId),
                JDRecommendModelDao.Properties.UserId.eq(userId),
                JDRecommendModelDao.Properties.TeamId.eq(teamId));

        if (t.getEnabled()) {
            RequestBundle bundle = new RequestBundle();
            bundle.url = ApiUrls.recommendMsgEbookUrl + BookId;
            final String finalTeamId = teamId;
            RequestHelper.getWithParams(bundle, new RecommendMsgCallback(this, t, cache, mRepository, BookId, userId, finalTeamId));
        } else {
            // With the request disabled, a null or empty cache is reported as failure with code
            // -1.
            if (!CollectionUtils.isEmptyCollection(cache)) {
                onRouterSuccess(t.getCallBack(), cache);
            } else {
                onRouterFail(t.getCallBack(), -1, "no data");
            }
        }
    }

}
