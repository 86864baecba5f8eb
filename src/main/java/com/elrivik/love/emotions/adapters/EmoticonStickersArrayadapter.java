package com.elrivik.love.emotions.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.elrivik.love.emotions.R;
import com.elrivik.love.emotions.view_holders.EmoticonViewHolder;

import java.util.Collection;
import java.util.List;

public class EmoticonStickersArrayadapter extends ArrayAdapter{
		Activity activity;
		List names;
		int CELL_WIDTH, CELL_HEIGHT;
		private int no_ofStickers;
		private ImageLoader imageLoader;
		private DisplayImageOptions options; 
		public void addAll(Collection collection) {
			super.addAll(collection);
		}
		public void remove(Object object) {
			super.remove(object);
		}
		public void setDropDownViewResource(int resource) {
			super.setDropDownViewResource(resource);
		}
		public void addAll(Object... items) {
			super.addAll(items);
		}
		/**
		 * Constructor to set the Array List
		 */
		public EmoticonStickersArrayadapter(Context context, int textViewResourceId, List names, int width, int height, int no) {
			super(context,textViewResourceId, names);
			// The cast throws a ClassCastException unless the context is an Activity; the Activity
			// is needed later for getLayoutInflater and the resource lookups.
			activity=(Activity) context;
			// getView reads names from this reference instead of calling getItem, so the list must
			// hold Strings.
			this.names=names;			
			CELL_WIDTH=width;
			CELL_HEIGHT=height;
			no_ofStickers=no;
			imageLoader =  ImageLoader.getInstance();
			// The loader is a single shared instance, so it is configured only by the first
			// adapter that finds it uninitialised.
			if (!imageLoader.isInited()) imageLoader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
			// The icon drawable appears while an image loads, for an empty URI and on failure.
			// Bitmaps are cached in memory and on disk and decoded as RGB_565, which uses two
			// bytes per pixel and has no alpha.
			options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.icon)
			.showImageForEmptyUri(R.drawable.icon)
			.showImageOnFail(R.drawable.icon)
			.cacheInMemory()
			.cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		}
		public void clear() {
			super.clear();
		}
		public int getCount() {
			return super.getCount();
		}
		public long getItemId(int position) {
			return super.getItemId(position);
		}

		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			View v=convertView;
			EmoticonViewHolder holder;
			if(v==null)
			{
				v=activity.getLayoutInflater().inflate(R.layout.love_indiv_sticker, null);
				RelativeLayout layout=(RelativeLayout) v.findViewById(R.id.sticker_row);
				// AbsListView.LayoutParams fits a cell placed directly in a list or grid and
				// forces every new cell to CELL_WIDTH by CELL_HEIGHT.
				layout.setLayoutParams(new AbsListView.LayoutParams(CELL_WIDTH, CELL_HEIGHT));
				holder=new EmoticonViewHolder();
				holder.setImgview((ImageView) v.findViewById(R.id.img));
				holder.getImgview().setScaleType(ImageView.ScaleType.FIT_XY);
				holder.work_in_progress=(ProgressBar) v.findViewById(R.id.progressBar1);
				holder.work_in_progress.setVisibility(View.GONE);
				holder.setCan_be_sent(true);
			    // The appearing animation runs only when a cell is freshly inflated; recycled
			    // cells skip this branch and do not replay it.
			    Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(),
		                  R.anim.apearing_animation);
			    holder.getImgview().setAnimation(animation);
			    holder.getImgview().startAnimation(animation);
				v.setTag(holder);
			}
			else
			{
				holder=(EmoticonViewHolder) v.getTag();
			}
			String current_name=(String) names.get(position);
			holder.setImagename(current_name);
			// The name must match a drawable resource name exactly; getIdentifier returns 0 when
			// no drawable has that name.
			int id=activity.getResources().getIdentifier(current_name, "drawable",activity.getPackageName());
			holder.setId(id);
			final String imageUri = "drawable://" + id;
		    imageLoader.displayImage(imageUri, holder.getImgview(), options);
			return v;
		}
		public Context getContext() {
			return super.getContext();
		}
		public Filter getFilter() {
			return super.getFilter();
		}

		public void insert(Object object, int index) {
			super.insert(object, index);
		}
}
