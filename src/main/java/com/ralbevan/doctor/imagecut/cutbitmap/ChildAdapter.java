/*
 * Grid adapter for picking images from local file paths. Each cell loads its picture with
 * Universal Image Loader and shows a check mark when selected. Selection lives in mSelectMap,
 * keyed by position. When MAX is above 1, a tap toggles the cell up to MAX picks and calls
 * onSelected with the new count and path. Otherwise, including the boolean constructor that leaves
 * MAX at 0, each tap just reports count 1 and the path. onSelected is an empty hook for
 * subclasses.
 */
package com.ralbevan.doctor.imagecut.cutbitmap;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.utils.ILog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"NewApi", "UseSparseArrays"})
public class ChildAdapter extends BaseAdapter{

	private Activity context;
	private List<String> list;
	private GridView mGridView;
	private ImageLoader imageLoader;
	protected LayoutInflater mInflater;
	private Point mPoint = new Point(0, 0);// 用来封装ImageView的宽和高的对象
	/** 用来存储图片的选中情况 */
	private HashMap<Integer,Boolean> mSelectMap = new HashMap<Integer,Boolean>();
	// Set only by the first constructor; the second leaves it 0, which selects single-pick
	// behaviour in the click handler.
	private int MAX;
	// Set only by the second constructor; here it is only logged on tap.
	private boolean isFlag;

	public ChildAdapter(Activity context, List<String> list,GridView mGridView,int max) {
		this.list = list;
		this.mGridView = mGridView;
		this.context =context;
		mInflater = LayoutInflater.from(context);

		this.MAX=max;
		imageLoader=ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}
	public ChildAdapter(Activity context, List<String> list,GridView mGridView,boolean isFlag) {
		this.list = list;
		this.mGridView = mGridView;
		this.context =context;
		mInflater = LayoutInflater.from(context);
		this.isFlag=isFlag;
		imageLoader=ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final String path = "file://"+list.get(position);
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cut_grid_child_item, null);
			viewHolder = new ViewHolder();
			
			viewHolder.mImageView = (MyImageView) convertView.findViewById(R.id.child_image);
			viewHolder.mCheckImg = (ImageView) convertView.findViewById(R.id.child_checkbox);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// A recycled cell is reset to the placeholder so its old picture is not shown while
			// the new one loads.
			viewHolder.mImageView.setImageResource(R.drawable.cut_friends_sends_pictures_no);
			
		}
		viewHolder.mImageView.setTag(path);
		// 根据mSelectMap来设置checkbox的选中状况
		if (mSelectMap.containsKey(position)&&mSelectMap.get(position)) {
			viewHolder.mCheckImg.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mCheckImg.setVisibility(View.GONE);
		}

		viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ILog.e("TAG", "=====================isFlag="+isFlag);
				if(MAX>1){
					// Deselecting removes the entry rather than storing false, so
					// mSelectMap.size() stays equal to the number selected.
					if (mSelectMap.containsKey(position) && mSelectMap.get(position)) {
						mSelectMap.remove(position);
						viewHolder.mCheckImg.setVisibility(View.GONE);
					} else {
						// 还没有达到最大选取数，则可以继续添加，否则就toast提示不能再添加了
						if (getSelectItems().size() == MAX) {
							Toast.makeText(context, "最多只能选择 "+MAX+" 张", Toast.LENGTH_SHORT).show();
							return;
						}
						// Property animators such as ObjectAnimator exist only from API 11.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
							addAnimation(viewHolder.mCheckImg);
						}
						mSelectMap.put(position, true);
						viewHolder.mCheckImg.setVisibility(View.VISIBLE);
					}
					
					// Runs on both select and deselect, passing the count after the change and the
					// tapped path.
					onSelected(mSelectMap.size(),list.get(position));
				}else{

					onSelected(1,list.get(position));
				}
			}
		});

		// A nonzero value from readPictureDegree selects display options built from that value; 0
		// uses the plain options.
		int degreen = ImageUtils.readPictureDegree(list.get(position));
		if (degreen!=0){
			imageLoader.displayImage(path,viewHolder.mImageView,Util.getSDCardSimpleOptionsDegree(degreen));
		}else {
			imageLoader.displayImage(path,viewHolder.mImageView,Util.getSDCardSimpleOptions());
		}

		return convertView;
	}
	
	private void addAnimation(View view){
		// Scales both axes from 0.5 up to 1.3 and back to 1.0 within 150 ms, giving a pop effect.
		float [] vaules = new float[]{0.5f,0.6f,0.7f,0.8f,0.9f,1.0f,1.1f,1.2f,1.3f,1.25f,1.2f,1.15f,1.1f,1.0f};
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "scaleX",vaules),ObjectAnimator.ofFloat(view, "scaleY",vaules));
		set.setDuration(150);
		set.start();
	}
	
	public static class ViewHolder{
		public MyImageView mImageView;
		public ImageView mCheckImg;
	}

	/**
	 * 获得选中条目的结果
	 * 
	 * @return 选中条目的位置列表
	 */
	public List<Integer> getSelectItems() {
		// Positions come out in HashMap iteration order, so they are not sorted.
		List<Integer> items = new ArrayList<Integer>();

		for (Map.Entry<Integer,Boolean> entry : mSelectMap.entrySet()) {
			if (entry.getValue()) {
				items.add(entry.getKey());
			}
		}
		return items;
	}
	

	/**
	 * 清空选择的结果
	 */
	public void clearSelectItems() {
		// Only the map is emptied; visible check marks change when getView next binds each cell.
		mSelectMap.clear();
	}

	// No-op by default; subclasses override it to receive the selection count and the tapped path.
	protected void onSelected(int selectCount,String path) {

	}

}
