package com.weltetia.app.reader.bookdetail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.weltetia.app.reader.bookdetail.event.EpubFileImageRequest;
import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.res.views.photoview.PhotoView;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the pictures of a local epub (extracted by GetEpubFileImageAction), one fragment per
 * picture, with save and share. Extras: ebookId (long), bookName (String), position (int).
 */
public class BookEpubPictureActivity extends BaseActivity {
    private long ebookId;
    private String bookName;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_epub_picture);
        viewPager = findViewById(R.id.epub_picture_pager);
        ebookId = getIntent().getLongExtra("ebookId", -1L);
        bookName = getIntent().getStringExtra("bookName");
        final int position = getIntent().getIntExtra("position", 0);
        EpubFileImageRequest request = new EpubFileImageRequest(ebookId);
        request.setCallBack(new RouterCallBack<List<File>>(this) {
            @Override
            public void onSuccess(List<File> files) {
                showPictures(files, position);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(getApplication(), "图片加载失败");
                finish();
            }
        });
        Router.executeBackground(request);
    }

    void showPictures(List<File> files, int position) {
        List<Fragment> pages = new ArrayList<>();
        for (File file : files) {
            pages.add(BookEpubPictureFragment.newInstance(file.getAbsolutePath(), String.valueOf(ebookId), bookName));
        }
        viewPager.setAdapter(new BookEpubPagerAdapter(this, getSupportFragmentManager(), pages));
        if (position > 0 && position < pages.size()) {
            viewPager.setCurrentItem(position);
        }
    }

    /** One picture: tap toggles the finish button and the save/share bar. */
    public static class BookEpubPictureFragment extends BaseFragment {
        String picturePath;
        String eBookId;
        String name;
        View photoLayout;
        TextView finishTv;

        public static BookEpubPictureFragment newInstance(String picturePath, String eBookId, String name) {
            BookEpubPictureFragment fragment = new BookEpubPictureFragment();
            Bundle args = new Bundle();
            args.putString("picturePath", picturePath);
            args.putString("eBookId", eBookId);
            args.putString("name", name);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Bundle args = getArguments();
            if (args != null) {
                picturePath = args.getString("picturePath");
                eBookId = args.getString("eBookId");
                name = args.getString("name");
            }
            View view = inflater.inflate(R.layout.fragment_book_epub_picture, container, false);
            PhotoView photoView = view.findViewById(R.id.epub_picture_photo);
            photoLayout = view.findViewById(R.id.epub_picture_photo_layout);
            finishTv = view.findViewById(R.id.epub_picture_finish);
            if (picturePath != null) {
                ImageLoader.loadFile(photoView, new File(picturePath), null, null);
            }
            photoView.setOnViewTapListener(new BookEpubPictureTapListener(this));
            finishTv.setOnClickListener(new BookEpubFinishClickListener(this));
            view.findViewById(R.id.epub_picture_save).setOnClickListener(new BookEpubSaveClickListener(this));
            view.findViewById(R.id.epub_picture_share).setOnClickListener(new BookEpubShareClickListener(this));
            return view;
        }

        /** Copies the picture into the public pictures folder. */
        void saveImage(Activity activity, File file) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            boolean saved;
            try {
                saved = FileUtils.copyFileToDir(file, dir, true);
            } catch (IOException e) {
                saved = false;
            }
            ToastUtils.showToast(activity.getApplication(), saved ? "图片已保存到" + dir.getAbsolutePath() : "保存失败");
        }

        /** Shares the picture as an image (share type 1). */
        void shareImage(Activity activity, String path, String eBookId, String name, int flag) {
            if (activity == null || path == null) {
                return;
            }
            ShareEntity entity = new ShareEntity();
            entity.setShareType(1);
            entity.setFlag(flag);
            entity.setImageUrl("file://" + path);
            entity.setWxTitle(name);
            entity.setWbContent(name);
            ShareHelper.showShareDialog(activity, entity, new BookEpubShareResultListener(this, name));
        }
    }
}
