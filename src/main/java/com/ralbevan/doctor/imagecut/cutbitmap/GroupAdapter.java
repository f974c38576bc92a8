/*
 * Grid adapter for image folders. Each cell shows the folder's top image, loaded from the local
 * file through the shared ImageLoader, along with the folder name and its image count, all taken
 * from an ImageBean. Cells are recycled through ViewHolder tags. The cover image is reset to a
 * placeholder on reuse, and each created cell reports its measured size into mPoint.
 */
package com.ralbevan.doctor.imagecut.cutbitmap;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbevan.doctor.R;

import java.util.List;

public class GroupAdapter extends  BaseAdapter{

	private List<ImageBean> list;
	private GridView mGridView;
	protected LayoutInflater mInflater;
	/**
	 * Holds the width and height last reported by any cover image's onMeasureSize.
	 */
	private Point mPoint = new Point(0, 0);
	public GroupAdapter(Context context, List<ImageBean> list, GridView mGridView) {
		this.list = list;
		this.mGridView = mGridView;
		mInflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public MyImageView mImageView;
		public TextView mTextViewTitle;
		public TextView mTextViewCounts;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		ImageBean bean = list.get(position);
		String path = "file://"+bean.getTopImagePath();
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cut_grid_group_item, null);

			viewHolder.mImageView = (MyImageView) convertView.findViewById(R.id.group_image);
			viewHolder.mTextViewTitle = (TextView) convertView.findViewById(R.id.group_title);
			viewHolder.mTextViewCounts = (TextView) convertView.findViewById(R.id.group_count);
			// Attached only when a cell is first created; recycled cells keep this listener.
			viewHolder.mImageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {

				@Override
				public void onMeasureSize(int width, int height) {
					mPoint.set(width, height);
				}
			});
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
			// Resets the recycled cell so the previous folder's cover does not show while the new
			// one loads.
			viewHolder.mImageView.setImageResource(R.drawable.cut_friends_sends_pictures_no);
		}
		viewHolder.mTextViewTitle.setText(bean.getFolderName());
		// The count is converted to a String because setText(int) would treat an int as a resource
		// id.
		viewHolder.mTextViewCounts.setText(Integer.toString(bean.getImageCounts()));
		viewHolder.mImageView.setTag(path);
		// The ImageLoader singleton must be initialised before this call; ChildAdapter's
		// constructors perform such an init.
		ImageLoader.getInstance().displayImage(path, viewHolder.mImageView,
				Util.getSDCardSimpleOptions());

		return convertView;
	}

}
