/*
 * Looks up a dictionary keyword either in the local dictionary database or through an online
 * request, as the event chooses. Local search needs a word index read from a key file whose line
 * numbers are entry ids. The index is held in a static field, so it is built on the first local
 * search and shared by later ones. An empty keyword fails at once with code 0, and online results
 * are handled by JdDictCallback.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.tools.util.StringUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.dict.JDDictionary;
import com.weltetia.app.reader.data.database.dao.dict.JDDictionaryDao;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.DictionaryRepository;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.main.JdDictEvent;
import com.weltetia.app.reader.tools.io.StreamUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.StoragePaths;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MultiValuedMap;
import org.apache.commons.collections4.multimap.ArrayListValuedHashMap;

@Route(path = "/main/GetJdDictEvent")
public class GetJdDictAction extends BaseDataAction<JdDictEvent> {
    /**
     * Maps each word to every id it appears under, so a word on several lines of the key file
     * keeps all of its ids; it is rebuilt whenever it is null or empty.
     */
    private static MultiValuedMap<String, Integer> wordIndex;

    private void searchLocal(JdDictEvent event) {
        // An empty index also triggers a reload, so while the key file cannot be read each local
        // search tries again.
        if (wordIndex == null || wordIndex.size() == 0) {
            loadWordIndex();
        }
        BaseRepository<JDDictionary> repository = new DictionaryRepository(app);
        // A word not in the index yields an empty collection and ends in the code 0 failure below.
        Collection<Integer> indexList = wordIndex.get(event.getKeyword());
        if (indexList != null && indexList.size() > 0) {
            List<JDDictionary> dictionaries = new ArrayList<>();
            // Each id is queried on its own and the rows are merged in index order; ids 12 and 40
            // give two queries.
            for (int i : indexList) {
                List<JDDictionary> resultList = repository.query(JDDictionaryDao.Properties.Id.eq(i));
                dictionaries.addAll(resultList);
            }
            if (dictionaries.size() > 0) {
                onRouterSuccess(event.getCallBack(), dictionaries);
                return;
            }
        }
        onRouterFail(event.getCallBack(), 0, "未找到");
    }

    private void searchOnline(JdDictEvent event) {
        RequestBundle bundle = new RequestBundle();
        bundle.url = ApiUrls.dictSearchUrl;
        Map<String, String> headers = new HashMap<>();
        // The keyword travels as a request header, and caching is turned off for this request.
        headers.put("keyword", event.getKeyword());
        bundle.headers = headers;
        bundle.useCache = false;
        RequestHelper.getWithParams(bundle, new JdDictCallback(this, event));
    }

    @Override
    public void doAction(JdDictEvent event) {
        if (StringUtils.isEmpty(event.getKeyword())) {
            onRouterFail(event.getCallBack(), 0, "关键字为空");
            return;
        }
        if (event.isLocal()) {
            searchLocal(event);
        } else {
            searchOnline(event);
        }
    }

    private void loadWordIndex() {
        // Assigned before reading, so a read error leaves an empty or partial index rather than
        // null.
        wordIndex = new ArrayListValuedHashMap<>();

        String dictKeyFilePath = StoragePaths.getDictKeyFilePath(JDPluginTag.getDictVersion(app));
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(dictKeyFilePath));
            String line;
            // 行号（从 1 开始）即词条 id
            int index = 1;
            while ((line = bufferedReader.readLine()) != null) {
                wordIndex.put(line, index++);
            }
        } catch (Exception e) {
            // Errors are only printed, and any lines already read stay in the index.
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(bufferedReader);
        }
    }
}
