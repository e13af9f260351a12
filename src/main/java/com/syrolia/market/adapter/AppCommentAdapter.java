/*
 * Binds each comment record into a row that shows the commenter's avatar, name, comment text, star
 * rating and time. The base adapter calls getView with a ViewHolder whose obtainView looks up the
 * row's child views, and it gets the row layout from itemLayoutRes.
 */
package com.syrolia.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syrolia.market.R;
import com.syrolia.market.entity.CommentInfo;
import com.syrolia.market.utils.ImageLoader2;
import com.syrolia.market.view.CircleImageView;

import java.util.List;

/**
 * 评论adapter
 */
public class AppCommentAdapter extends ZXBaseAdapter<CommentInfo>{

	public AppCommentAdapter(Context context, List<CommentInfo> mlist) {
		super(context, mlist);
		
	}

	@Override
	public View getView(int position, View converview, ViewGroup parent,
			ViewHolder viewHolder) {
		CommentInfo	info = mlist.get(position);//获取评论信息
		CircleImageView imgView = viewHolder.obtainView(converview, R.id.comment_user_pic_cimiv);//用户头像
		TextView userName = viewHolder.obtainView(converview, R.id.comment_user_name_tv);//用户名称
		TextView  comment = viewHolder.obtainView(converview, R.id.comment_user_comment_tv);//评论内容
		RatingBar ratingBar = viewHolder.obtainView(converview, R.id.appcomment_ratingBar);
		TextView time = viewHolder.obtainView(converview, R.id.comment_user_time_tv);//时间
		
		// The rating bar only displays the stored rank, so it is disabled and the user cannot
		// change the stars from the list.
		ratingBar.setEnabled(false);
		// Passes the default user icon together with the avatar URL.
		ImageLoader2.display(imgView, info.getImgUrl(),R.drawable.defalt_usericon);
		userName.setText(info.getUname());
		comment.setText(info.getContent());
		ratingBar.setRating(info.getRank());
		time.setText(info.getTime());
		// The same recycled view is returned after its children have been rebound to this
		// position's comment.
		return converview;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.view_appgame_comment;
	}

}
