/*
 * Search tab of the local-file import screen. The typed text is first matched against debug and
 * shortcut commands, and only if none matches is it lowercased and handed to SearchFilterTask
 * while a loading state covers the list. Results feed a LocalFileInputSmartAdapter whose
 * select-all and add-to-shelf buttons, like the search button and key listener, are small listener
 * classes holding this fragment. Importing goes through checkAndImport, which may first show a
 * bottom-sheet prompt, then importFiles, which runs a BookIdListRequest. Single books go through
 * importBookById, and scheduleNextBook spaces its steps 800 ms apart on the main thread.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.input.R;
import com.weltetia.app.reader.input.local.activity.LocalFileInputTabActivity;
import com.weltetia.app.reader.input.local.adapter.LocalFileInputSmartAdapter;
import com.weltetia.app.reader.res.dialog.LoadingDialog;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.event.book.BookIdListRequest;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sign.RequestSigner;
import com.weltetia.app.reader.tools.io.CharsetUtils;
import com.weltetia.app.reader.tools.io.StreamUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.net.RequestParams;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.AppInfoUtils;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.KeyboardUtils;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.UrlUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalFileInputSearchFragment extends LocalFileBaseFragment {
    private ImageView backButton;
    EditText searchEdit;
    private TextView searchButton;
    private RecyclerView recyclerView;
    LinearLayout bottomMenu;
    private View divideLine;
    private LinearLayout bottomMenuInner;
    private TextView allSelectedText;
    private TextView bookSelectedNum;
    private TextView addToShelfButton;
    LinearLayout noDataLayout;
    LoadingDialog progressDialog;
    LocalFileInputTabActivity tabActivity;
    LocalFileInputSmartAdapter smartAdapter;
    EmptyLayout emptyLayout;
    /**
     * Set true when a file search starts. Together with a visible no-data layout, it makes
     * search() refuse another request.
     */
    boolean searching=false;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LocalFileInputTabActivity) {
            tabActivity = (LocalFileInputTabActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_file_input_search_layout, container, false);
        // initViews must run before bindListeners, because the listeners are attached to the views
        // it looks up.
        initViews(view);
        bindListeners(view);
        return view;
    }

    private void bindListeners(View view) {
        view.setOnTouchListener(new SearchTouchConsumeListener(this));

        allSelectedText.setOnClickListener(new SearchSelectAllListener(this));
        addToShelfButton.setOnClickListener(new SearchAddSelectedListener(this));
        backButton.setOnClickListener(new SearchBackListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
    }

    // so 文件存在时返回其版本号，否则返回 -1
    private long findEpubSoVersion(){
        long epubSoVersion;
        // Any failure reading the plugin tag or building the library path is swallowed, so the
        // result is then -1.
        try{
            epubSoVersion=JDPluginTag.getEpubSoVersion(application);
            String libPath = StoragePaths.getEpubEngineLibPath(epubSoVersion);
            File file=new File(libPath);
            if(file.exists()){
                return epubSoVersion;
            }
        }catch (Exception e){

        }
        return -1L;
    }
   final void search(){
        // A new search is refused only while the loading layout is showing and a search is flagged
        // as running; either condition alone does not block.
        if(noDataLayout.getVisibility()==View.VISIBLE&&searching){
            ToastUtils.showToast(application, "正在搜索中，请稍候");
            return;
        }
        if(searchEdit.getText()==null||TextUtils.isEmpty(searchEdit.getText().toString())){
            ToastUtils.showToast(application, "请输入搜索关键字");
            return;
        }
        // Commands are matched on the trimmed text with its original case, and once one is handled
        // no file search runs.
        if(handleInputUri(searchEdit.getText().toString().trim())){
            return;
        }

        // Lowercasing happens only here, so an input of " Novel " reaches SearchFilterTask as
        // "novel".
        String searchText=searchEdit.getText().toString().trim().toLowerCase();
        searching=true;
        KeyboardUtils.hideKeyboard(searchEdit,tabActivity);
        ViewUtils.setVisible(noDataLayout,true);
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);

        // Unlike the import paths, the filter task is started with Router.execute rather than
        // executeBackground.
        Router.execute(new SearchFilterTask(this,searchText));
   }

    /**
     * Builds the text shown by the bare channel command as one "key:value" line per item, each
     * ending in CRLF. It covers the debug flag, the API host, the common request parameters plus
     * team name and app key, the channel and partner values, and the epub library version. When a
     * user detail exists, it also covers alias, uuid tag and tags. An exception stops further
     * appending, but the lines built so far are still returned.
     */
    public String buildDebugInfo(){
        StringBuffer stringBuffer=new StringBuffer();

        try {
            stringBuffer.append("debug:"+ AppConfig.debugValue+"\r\n");
            stringBuffer.append("host:"
                    + Uri.parse(UrlUtils.rewriteApiHost(ApiUrls.nowUrl)).getHost()
                    + "\r\n");

            String timestamp = "" + System.currentTimeMillis();

            String team = RequestSigner.getInstance(tabActivity.getApplication()).getTeamName();
            String key = RequestSigner.getInstance(tabActivity.getApplication()).getAppKey();

            String IDS = BaseApplication.getIDS();
            Map<String, String> ebookparams = RequestParams.buildRequestParams(tabActivity.getApplication(), timestamp, IDS);
            // Team name and app key are put into the same map so they print alongside the request
            // parameters.
            ebookparams.put("app", team);
            ebookparams.put("salt", key);
            for(Map.Entry<String,String> headerMap : ebookparams.entrySet()){
                stringBuffer.append(headerMap.getKey()+":" +headerMap.getValue()+ "\r\n");
            }
            stringBuffer.append("ChannelName:"+AppConfig.channelName+"\r\n");
            stringBuffer.append("partnerId:"+AppConfig.partnerId+"\r\n");
            stringBuffer.append("subPartnerId:"+AppConfig.subPartnerId+"\r\n");
            stringBuffer.append("unionId:"+AppConfig.unionId+"\r\n");
            stringBuffer.append("unionSiteId:"+AppConfig.unionSiteId+"\r\n");
            stringBuffer.append("ChannelId:"+AppConfig.channelId+"\r\n");
            stringBuffer.append("epub so Version:"+findEpubSoVersion()+"\r\n");
            PersonalCenterUserDetailInfoEntity infoEntity = UserManager.getInstance().getUserDetailInfo();
            if(infoEntity!=null){
                String alias = infoEntity.getAlias();
                if(UserManager.getInstance().isTeamUser()){
                    // Team users get their team id appended, so alias "reader" with team 12 prints
                    // as "reader_12".
                    alias = alias+"_"+ UserManager.getInstance().getTeamId();
                }
                if(!TextUtils.isEmpty(alias)){
                    stringBuffer.append("alias:"+alias+"\r\n");
                }

                String usertag = infoEntity.getUserUuidTag();
                if(!TextUtils.isEmpty(usertag)){
                    stringBuffer.append("userUuidTag:"+usertag+"\r\n");
                }

                String tags = infoEntity.getTags();
                if(tags!=null){
                    // Tags are stored comma-separated, so "a,b" prints two "user tags:" lines.
                    String[] tagsArray = tags.split(",");
                    if(tagsArray!=null&&tagsArray.length>0){
                        for(String tag:tagsArray){
                            stringBuffer.append("user tags:"+tag+"\r\n");
                        }
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }
    /**
     * Looks up every view and wires the adapter with its count views. It hides the no-data area
     * and bottom menu until a search runs, then opens the keyboard on the search box.
     */
    private void initViews(View view) {
        backButton=view.findViewById(R.id.local_file_search_input_back);
        searchEdit=view.findViewById(R.id.local_file_search_input_edit);
        searchButton=view.findViewById(R.id.local_file_search_input_search);
        recyclerView=view.findViewById(R.id.local_file_input_smart_recycler_view);
        bottomMenu=view.findViewById(R.id.local_file_input_bottom_menu);
        divideLine=view.findViewById(R.id.local_file_input_divide_line);
        bottomMenuInner=view.findViewById(R.id.local_file_input_bottom_menu_inner);
        allSelectedText=view.findViewById(R.id.local_file_input_all_selected_text);
        bookSelectedNum=view.findViewById(R.id.local_file_input_book_selected_num);
        addToShelfButton=view.findViewById(R.id.local_file_input_books_add_to_shelf);
        noDataLayout=view.findViewById(R.id.local_file_input_no_data_layout);
        emptyLayout=view.findViewById(R.id.local_file_input_empty_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(application));
        smartAdapter = new LocalFileInputSmartAdapter(application, new SearchItemClickListener(this));
        // The adapter keeps the select-all and selected-count texts up to date itself.
        smartAdapter.bindCountViews(allSelectedText, bookSelectedNum);
        recyclerView.setAdapter(smartAdapter);

        ViewUtils.setVisible(noDataLayout, false);
        ViewUtils.setVisible(bottomMenu, false);

        KeyboardUtils.showKeyboard(searchEdit,tabActivity);
    }

    /**
     * The bottom-sheet prompt appears only when the user is not logged in, the
     * HAVE_SHOW_AUTO_UPLOAD_DIALOG preference is still false and isAutoConfirm is true. In every
     * other case the files go straight to importFiles.
     */
    void checkAndImport(boolean isAutoConfirm,File... files) {
        boolean isShowDialog = SpUtils.getBoolean(getActivity(), SpKey.HAVE_SHOW_AUTO_UPLOAD_DIALOG, false);
        if (!UserManager.getInstance().isLogin() && !isShowDialog&&isAutoConfirm) {
            createDialog(getActivity());
            // The confirm button's listener holds the files so they can be imported from the
            // prompt.
            confirmView.setOnClickListener(new SearchAutoUploadDialogListener(this,files));
            bottomSheetDialog.show();
        } else {
            importFiles(files);
        }
    }

    void importFiles(File... files) {

        // The loading dialog is created on the first import and reused afterwards.
        if(progressDialog==null){
            progressDialog=new LoadingDialog(getActivity(),"正在导入请稍候...");
        }
        progressDialog.showLoading();
        RouterEvent routerEvent = new BookIdListRequest(files);
        // The request is run with executeBackground, and SearchImportCallback receives the result
        // of resolving these files to book ids.
        routerEvent.setCallBack(new SearchImportCallback(this,this));
        Router.executeBackground(routerEvent);
    }

    /**
     * Requests ebook info for one id, and SearchOpenRouteCallback handles the reply.
     */
    void importBookById(Long bookId){
        EbookInfoRequest request=new EbookInfoRequest(bookId);
        request.setCallBack(new SearchOpenRouteCallback(this,this));
        Router.executeBackground(request);
    }

    /**
     * smartAdapter is created in initViews, so this must not be called before the view exists.
     */
    public void updateSelection(Set<String> paths) {
        smartAdapter.setImportedPaths(paths);
    }


    // 处理调试用的特殊指令，已处理时返回 true
    public boolean handleInputUri(final String uri){
        if(TextUtils.isEmpty(uri)){
            return false;
        }

        // "jdandroid:channel" alone splits into two parts and shows buildDebugInfo in a dialog
        // with a copy button. With a third part, as in "jdandroid:channel:abc", that part selects
        // an entry in the channel.json asset.
        if(uri.startsWith("jdandroid:channel")){
            String[] aParams=uri.split(":");
            if(aParams==null||aParams.length<3){

                String debugInfo=buildDebugInfo();
                String msg="信息:"+ AppInfoUtils.getAppName()+":"+AppConfig.channelName;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(tabActivity)
                        .setTitle(msg)
                        .setMessage(debugInfo)
                        .setNegativeButton("复制", new CopyPathDialogListener(this,debugInfo));

                alertDialog.create().show();
            }else{
                try {
                    // aParams[2] is the channel name, and anything after a further ':' is ignored.
                    String channel=aParams[2];
                    //读渠道
                    InputStream inputStream = application.getAssets().open("channel.json");
                    String jsonString = StreamUtils.readText(inputStream, CharsetUtils.forName("utf-8"));
                    JSONObject jsonObject = new JSONObject(jsonString);
                    JSONArray jsonArray = jsonObject.getJSONArray("channelInfoList");
                    // Scans channelInfoList for the first entry whose channel matches and copies
                    // its extraInfo ids into AppConfig. With no match nothing changes and no toast
                    // appears, and any read or JSON error is only printed.
                    for (int j = 0, s = jsonArray.length(); j < s; j++) {
                        JSONObject jsonObjectChild = jsonArray.getJSONObject(j);
                        if (!channel.equals(jsonObjectChild.getString("channel"))) {
                            continue;
                        }
                        JSONObject extraInfoJsonObject = jsonObjectChild.getJSONObject("extraInfo");
                        String partnerId = extraInfoJsonObject.getString("partnerID");
                        String subPartnerID = extraInfoJsonObject.getString("subPartnerID");
                        String unionId = extraInfoJsonObject.getString("unionId");
                        String unionSiteId = extraInfoJsonObject.getString("unionSiteId");
                        AppConfig.channelName = channel;
                        AppConfig.partnerId = partnerId;
                        AppConfig.subPartnerId = subPartnerID;
                        AppConfig.unionId = unionId;
                        AppConfig.unionSiteId = unionSiteId;

                        // channelId is derived from the new values, so partnerID "10" and
                        // subPartnerID "2" give "10_2".
                        AppConfig.channelId = AppConfig.partnerId + "_" + AppConfig.subPartnerId;

                        ToastUtils.showToast(application,channel);
                        break;
                    }
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
           // Every channel form counts as handled, even when the lookup failed.
           return true;
        }else if("jdandroid:debug".equals(uri)){
            LogUtils.setDebugEnabled(true);
            // 启用API >=19 的WebView调试
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            ToastUtils.showToast(tabActivity.getApplication(), "Debug");
            return true;
        }else if("jdserver:https".equals(uri)){
            // Each jdserver command only stores a serverMode number from 0 to 3 and echoes its
            // name in a toast.
            AppConfig.serverMode=0;
            ToastUtils.showToast(tabActivity.getApplication(), "https");
            return true;
        }else if("jdserver:http".equals(uri)){
            AppConfig.serverMode=1;
            ToastUtils.showToast(tabActivity.getApplication(), "http");
            return true;
        }else if("jdserver:test1".equals(uri)){
            AppConfig.serverMode=2;
            ToastUtils.showToast(tabActivity.getApplication(), "test1");
            return true;
        }else if("jdserver:test2".equals(uri)){
            AppConfig.serverMode=3;
            ToastUtils.showToast(tabActivity.getApplication(), "test2");
            return true;
        }else if(uri.startsWith("jdh5:https://")||uri.startsWith("jdh5:http://")){
            // substring(5) drops the "jdh5:" prefix, leaving the http or https URL, to which the
            // common request parameters are then appended.
            String aUrlString=uri.substring(5);
            String builtUrl= UrlUtils.appendQueryParams(aUrlString,RequestParams.buildCommonParams(getActivity()));
            // If the built URL is empty the command is not handled, and the text falls through to
            // an ordinary file search.
            if(!TextUtils.isEmpty(builtUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("url",builtUrl);
                ActivityRouter.startActivity(getActivity(), ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
                return true;
            }
        }else if("jdandroid:joinbook".equals(uri)){
            if(UserManager.getInstance().hasValidToken()&&NetWorkUtils.isNetworkConnected(application)){
                // Starts the first query for search types 1 and 2, each with page and index 0, its
                // own empty id list and autoOpen off.
                requestSearchPage(1, 0, 0, new ArrayList<>(),false);
                requestSearchPage(2, 0, 0, new ArrayList<>(),false);
                ToastUtils.showToast(application,"start join book");
            }else{
                ToastUtils.showToast(application,"请检查网络或登录状态");
            }
            return true;
        }else if(uri.startsWith("jdbook:")){
            // substring(7) drops "jdbook:", and BookIdParser turns the rest into an id. An id of 0
            // or less leaves the text to the normal search.
            long ebookId= BookIdParser.parseBookId(uri.substring(7).trim());
            if(ebookId>0) {
                Bundle bundle=new Bundle();
                bundle.putLong("ebookId", ebookId);
                ActivityRouter.startActivity(getActivity(), ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);

                // Besides opening the book detail screen, a background event adds the same book to
                // the shelf.
                RouterEvent routerEvent = new JoinEBookToBookShelfEvent(ebookId);
                Router.executeBackground(routerEvent);
                return true;
            }
        }
        return false;
    }


	/**
	 * With autoOpen set, no request is made, and a new thread runs AddBooksTask over the collected
	 * ids. Otherwise it calls myEbooksQueryUrl with search_type, page (taken from bookSize), a
	 * fixed size of 50 and index placed in the request headers. SearchPageResponseCallback
	 * receives the same type, page, index and id list.
	 */
	void requestSearchPage(final int searchType, int bookSize, int index, final List<Long> bookIds, final boolean autoOpen) {
        if(autoOpen){
           new Thread(new AddBooksTask(this,bookIds,searchType)).start();
            return;
        }
        RequestBundle requestBundle = new RequestBundle();
        String url = ApiUrls.myEbooksQueryUrl;
        requestBundle.url = url;
        Map<String, String> map = new HashMap<>();
        map.put("search_type", String.valueOf(searchType));
        map.put("page", String.valueOf(bookSize));
        map.put("size", String.valueOf(50));
        map.put("index", String.valueOf(index));
        requestBundle.headers = map;

        RequestHelper.getWithParams(requestBundle, new SearchPageResponseCallback(this, searchType, bookSize, index, bookIds));

    }

    /**
     * A null list or an index at or past the end ends the chain, so with three ids next = 3 posts
     * nothing. Otherwise SearchImportBookTask for that position runs 800 ms later on the main
     * looper.
     */
    void scheduleNextBook(List<Long> list, int next) {
        if (list == null || next >= list.size()) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new SearchImportBookTask(this, list, next), 800);
    }


}
