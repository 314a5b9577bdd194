/*
 * Pager adapter over a list it holds by reference: each page is a new ImageView that shows the
 * default avatar until the user's avatar loads through ImagePresenter. A click on a page calls the
 * view's visite with that user's uid.
 */
package com.app.yuanfen;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

/**
 * One page a recommended user, showing their avatar; tapping it visits the user.
 */
public class RecommendPagerAdapter extends PagerAdapter {
	private Context context;
	private IThisYuanfenVew iview;
	/**
	 * Null until setList is called; getCount treats null as no pages.
	 */
	private List<UserSimpleB> list = null;
	/**
	 * Cacheable loads, so an avatar seen again comes from memory.
	 */
	private ImagePresenter imgPresenter = new ImagePresenter(R.drawable.avatar_default);

	public RecommendPagerAdapter(Context context, IThisYuanfenVew iview) {
		this.context = context;
		this.iview = iview;
	}

	public void setList(List<UserSimpleB> list) {
		// The list is kept, not copied; after changing it, the caller must call
		// notifyDataSetChanged.
		this.list = list;
	}

	public List<UserSimpleB> getUserSimpleBList() {
		return list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are their own keys, since instantiateItem returns the view it adds.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// position is below getCount, so list is non-null here.
		final UserSimpleB user = list.get(position);
		ImageView page = new ImageView(context);
		page.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imgPresenter.displayImageWithCacheable(user.getAvatar(), page);
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iview.visite(user.getUid());
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the ImageView that instantiateItem returned.
		container.removeView((View) object);
	}

	/**
	 * Pages are made again when the list changes, so a replaced list shows its own users.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
