/*
 * Feeds a ViewPager with one info page per bookshelf item and reuses page views. destroyItem parks
 * removed views in a list, and instantiateItem takes one from that list before it inflates a new
 * view, then rebinds every field. The page count is made effectively endless so that positions
 * wrap around the list. The cart icon calls back into addToShoppingCart, and the request's result
 * later refreshes all pages.
 */
package com.weltetia.app.reader.bookshelf.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.cover.BookCoverLoader;
import com.weltetia.app.reader.bookshelf.entity.BookShelfItemInfo;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.pay.AddToCartRequest;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.DateParser;
import com.weltetia.app.reader.tools.util.MathUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class BookinfoPagerAdapter extends PagerAdapter {
	private List<BookShelfItemInfo> items;
	/**
	 * Holds views removed by destroyItem together with their ViewHolder tag; the list grows by one
	 * for each destroyed page and shrinks by one for each reused page.
	 */
	private LinkedList<View> recycledViews = new LinkedList<View>();
	FragmentActivity activity;

	public BookinfoPagerAdapter(FragmentActivity activity,List<BookShelfItemInfo> items) {
		this.activity=activity;
		this.items = items;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View img = (View) object;
		container.removeView(img);
		recycledViews.add(img);
	}

	@Override
	public int getCount() {
		// A single item gives one page that cannot be swiped; any other size reports
		// Integer.MAX_VALUE, and instantiateItem maps each position back with a modulo, so
		// position 7 with three items shows item 1.
		if (items.size() == 1)
			return 1;
		else
			return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View bookinfoView;
		ViewHolder holder;
		if (recycledViews.size() == 0) {
			bookinfoView = LayoutInflater.from(activity).inflate(R.layout.bookinfo, null);
			holder = new ViewHolder();
			holder.cover= (ImageView) bookinfoView.findViewById(R.id.book_cover);
			holder.nameView = (TextView) bookinfoView.findViewById(R.id.book_name);
			holder.authorView = (TextView) bookinfoView.findViewById(R.id.book_author);
			holder.sizeView = (TextView) bookinfoView.findViewById(R.id.book_size);
			holder.formatView = (TextView) bookinfoView.findViewById(R.id.book_formate);
			holder.readTimeView = (TextView) bookinfoView.findViewById(R.id.read_time);
			holder.lastReadTimeView = (TextView) bookinfoView.findViewById(R.id.last_read_time);
			holder.detailButton = (TextView) bookinfoView.findViewById(R.id.book_detail_btn);
			holder.localInputImage = (ImageView) bookinfoView.findViewById(R.id.local_input_img);
			holder.shoppingCartImage = (ImageView) bookinfoView.findViewById(R.id.bookshelf_shopping_car);
			holder.typeIcon = (ImageView) bookinfoView.findViewById(com.jd.app.reader.R.id.iv_book_type);
			// The holder is stored in the tag so that a recycled view can be rebound without
			// repeating the findViewById lookups.
			bookinfoView.setTag(holder);
		} else {
			bookinfoView = recycledViews.removeFirst();
			holder = (ViewHolder) bookinfoView.getTag();
		}
		List<BookShelfItemInfo> list = items;
		position = position % list.size();
		BookShelfItemInfo item = list.get(position);
		JDBook book = item.getJdBook();
		BookCoverLoader.loadBookCover(holder.cover,book);
		holder.nameView.setText(book.getBookName());
		int bookFrom=book.getFrom();
		// locally imported books have no detail page
		if (bookFrom==1||bookFrom==2||bookFrom==5||bookFrom==6) {
			// A recycled view still carries the previous book's listener and states, so this
			// branch and every one below reset them both ways, and clearing the listener stops a
			// reused button from opening another book.
			holder.detailButton.setEnabled(false);
			holder.detailButton.setOnClickListener(null);
			holder.localInputImage.setVisibility(View.VISIBLE);
		} else {
			holder.detailButton.setEnabled(true);
			holder.detailButton.setOnClickListener(new BookDetailClickListener(this,book));
			holder.localInputImage.setVisibility(View.GONE);
		}
		if ("mp3".equalsIgnoreCase(book.getFormat())) {
			holder.typeIcon.setVisibility(View.VISIBLE);
		} else {
			holder.typeIcon.setVisibility(View.GONE);
		}
		// The cart icon is offered only for books with from 0 in epub or comic format whose item
		// still allows joining the cart; every other case hides it.
		if (book.getFrom() == 0
				&&("epub".equalsIgnoreCase(book.getFormat())||"comic".equalsIgnoreCase(book.getFormat()))) {
			/*添加到购物车-开始*/
			if(item.isCanJoinShoppingCar()) {
				holder.shoppingCartImage.setVisibility(View.VISIBLE);
				holder.shoppingCartImage.setOnClickListener(new AddToCartClickListener(this,item));
			} else {
				holder.shoppingCartImage.setVisibility(View.GONE);
			}
		} else {
			holder.shoppingCartImage.setVisibility(View.GONE);
		}
		/*添加到购物车-结束*/
		if ("mp3".equalsIgnoreCase(book.getFormat())) {
			holder.authorView.setText("主播：" + book.getAuthor());
		} else if ("comic".equalsIgnoreCase(book.getFormat())) {
			holder.authorView.setText("绘者：" + book.getAuthor());
		} else {
			holder.authorView.setText("作者：" + book.getAuthor());
		}
		if ("comic".equalsIgnoreCase(book.getFormat())) {
			holder.formatView.setText("类型：漫画");
		} else {
			holder.formatView.setText("类型：" + book.getFormat());
		}

		// Size is hidden for mp3. A case-sensitive "txt" match with from 0 shows the size value
		// through formatWordCount. Otherwise bytes become megabytes, so 3145728 gives 3.0 before
		// roundToDecimals(size, 2).
		if("mp3".equalsIgnoreCase(book.getFormat())){
			holder.sizeView.setVisibility(View.GONE);
		}else if ("txt".equals(book.getFormat())&&book.getFrom()==0) {
			holder.sizeView
					.setText("大小：" +formatWordCount(book.getSize()));
		} else {
			float size = book.getSize() / 1024f / 1024f;

			holder.sizeView.setText("大小：" + MathUtils.roundToDecimals(size, 2) + " MB");
		}

		// Audio shows only the last play time, once the modification time is positive and differs
		// from the add time; otherwise the read-time rows appear only when the item has a read
		// time string.
		if ("mp3".equals(book.getFormat())&&book.getModTime()>0&&book.getModTime()!=book.getAddTime()) {
			holder.readTimeView.setVisibility(View.GONE);
			holder.lastReadTimeView.setVisibility(View.VISIBLE);
			holder.lastReadTimeView.setText("最后播放时间：" + DateParser.formatDate(new Date(book.getModTime())));
		} else {
			if (!TextUtils.isEmpty(item.getReadTime())) {
				holder.readTimeView.setVisibility(View.VISIBLE);
				holder.lastReadTimeView.setVisibility(View.VISIBLE);
				// A read length of 0 gives an empty cumulative value; otherwise the length is
				// multiplied by a long 1000 before formatDuration.
				holder.readTimeView.setText("累计阅读时间："
						+ (item.getReadLength() == 0 ? "" : DateParser.formatDuration(item.getReadLength()*1000l)));
				holder.lastReadTimeView.setText("最后阅读时间："
						+ item.getReadTime());
			} else {
				holder.readTimeView.setVisibility(View.GONE);
				holder.lastReadTimeView.setVisibility(View.GONE);
			}
		}

		// The page must be added before returning, since isViewFromObject matches the returned
		// object to the pager's child views by identity.
		container.addView(bookinfoView);

		return bookinfoView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Formats with one decimal. Values of at least 10000 are divided by 10000 with the
	 * ten-thousand suffix, so 12345 becomes 1.2, and values from 1000 to 9999 are divided by 1000,
	 * so 2500 becomes 2.5. Values from 1 to 999 print as they are, and zero or negative values
	 * give the unknown text.
	 */
	public static String formatWordCount(long wordCount){

		String wordCountText;
		DecimalFormat df = new DecimalFormat("0.0");
		if (wordCount>=1000*1000){
			wordCountText=df.format(wordCount/10000.0)+"万字";
		}else if (wordCount>=10000){
			wordCountText=df.format(wordCount/10000.0)+"万字";
		}else if (wordCount>=1000){
			wordCountText=df.format(wordCount/1000.0)+"千字";
		}else if (wordCount>0){
			wordCountText=wordCount+"字";
		}else{
			wordCountText="未知";
		}
		return wordCountText;
	}

	private class ViewHolder {
		ImageView cover;
		TextView nameView;
		TextView authorView;
		TextView sizeView;
		TextView formatView;
		TextView readTimeView;
		TextView lastReadTimeView;
		TextView detailButton;
		ImageView localInputImage;
		ImageView shoppingCartImage;
		ImageView typeIcon;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, which is
		// how a changed cart flag reaches the visible page.
		return POSITION_NONE;
	}

	/**
	 * The checks run in order. With no network it shows an error toast and stops, and an item
	 * already out of the cart shows the already-added toast. With a valid token it sends a
	 * background AddToCartRequest whose callback updates this item; otherwise it opens the login
	 * screen.
	 */
	final void addToShoppingCart(long bookid,BookShelfItemInfo itemInfo) {
		if (!NetWorkUtils.isNetworkConnected(activity)) {
			ToastUtils.showToast(activity.getApplication(),
					activity.getResources().getString(R.string.network_connect_error));
			return;
		}
		if (!itemInfo.isCanJoinShoppingCar()) {
			ToastUtils.showToast(activity.getApplication(), activity.getResources()
				.getString(R.string.res_already_addshoppingcart));
		} else {
			if (UserManager.getInstance().hasValidToken()) {
				final RouterEvent event = new AddToCartRequest(bookid);
				event.setCallBack(new AddToCartCallback(this, activity, bookid, itemInfo));
				Router.executeBackground(event);
			} else {
				ActivityRouter.startActivity(activity, ActivityTag.JD_LOGIN_ACTIVITY);
			}
		}
	}
}
