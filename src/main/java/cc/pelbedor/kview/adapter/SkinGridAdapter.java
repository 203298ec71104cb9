/*
 * Grid adapter that shows skin thumbnails with a localized name label and a selected marker.
 * setData takes the caller's list as its backing list and filters it in place, then refreshes the
 * grid. Under an English locale it keeps only six named skins, and in every locale it removes the
 * "樱花" and "银狐" entries. getView reuses rows through ViewHolder and maps each known Chinese skin
 * name to a string resource.
 */
package cc.pelbedor.kview.adapter;

import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.skins.SkinInfo;
import cc.pelbedor.kview.views.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public final class SkinGridAdapter extends BaseAdapter {
	private List<SkinInfo> mList = new ArrayList<SkinInfo>();

	@Override
	public int getCount() {
		// A null list from setData shows an empty grid instead of throwing.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the SkinInfo, so callers must index their own list to
		// get the skin.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.getHolder(parent, convertView,
				R.layout.gridview_item);
		final SkinInfo skin = mList.get(position);
		if (skin != null) {
			// A name outside these cases leaves the label unchanged, so a recycled row keeps its
			// previous text. A null name throws, because switching on a String dereferences it.
			switch (skin.getName()) {
			case "圣洁女郎":
				holder.setText(R.id.skin_name_label, R.string.sjnl);
				break;

			case "圣诞雪人":
				holder.setText(R.id.skin_name_label, R.string.sdxr);
				break;
			case "金属时尚":
				holder.setText(R.id.skin_name_label, R.string.jsss);
				break;
			case "梦幻时钟":
				holder.setText(R.id.skin_name_label, R.string.mhsz);
				break;
			case "意境彩树":
				holder.setText(R.id.skin_name_label, R.string.yjcs);
				break;
			case "简易书桌":
				holder.setText(R.id.skin_name_label, R.string.jysz);
				break;
			case "黑猫":
				holder.setText(R.id.skin_name_label, R.string.blackcat);
				break;
			case "银狐":
				holder.setText(R.id.skin_name_label, R.string.slivefox);
				break;
			case "薄暮":
				holder.setText(R.id.skin_name_label, R.string.sunset);
				break;
			case "樱花":
				holder.setText(R.id.skin_name_label, R.string.sakura);
				break;
			case "自由变装":
				holder.setText(R.id.skin_name_label, R.string.zybz);
				break;
			}
			holder.setImgUri(R.id.skin_thumb_img, skin.getThumb());
			// The selected marker is shown only for the skin whose isCurrent returns true; other
			// rows hide it.
			holder.setVisibility(R.id.skin_selected_img, skin.isCurrent());
			Log.d("获取皮肤名称", "->>" + skin.getName());
			Log.d("获取皮肤Id", "->>" + skin.getId());
		}
		return holder.getView();
	}

	public final void setData(List<SkinInfo> skins) {
		// mList and skins are the same list object, so every removal below also changes the
		// caller's list.
		mList = skins;
		Configuration config = x.app().getResources().getConfiguration();
		String language = config.locale.getLanguage();
		// Locales other than Chinese and English skip this filter and get only the second pass
		// below.
		if (!language.endsWith("zh")) {// 非中文时
			if (language.endsWith("en")) {
				// Removing at i shifts later items left, so i-- checks the same index again. For
				// [A kept, B, C], removing B moves C to index 1, and C is checked next instead of
				// skipped.
				for (int i = 0; i < skins.size(); i++) {
					Log.d("id", "id:" + skins.get(i).getId());
					switch (mList.get(i).getName()) {
					case "圣洁女郎":
					case "金属时尚":
					case "意境彩树":
					case "梦幻时钟":
					case "简易书桌":
					case "圣诞雪人":
						break;
					default:
						mList.remove(i);
						i--;
						break;
					}
				}
			}
		}
		// This pass runs for every locale, including Chinese, and uses the same
		// remove-then-decrement pattern to avoid skipping neighbours.
		for (int i = 0; i < skins.size(); i++) {
			if (skins.get(i).getName().equals("樱花")) {
				Log.d("-------------", "-------------");
				skins.remove(i);
				i--;
				continue;
			}
			if (skins.get(i).getName().equals("银狐")) {
				Log.d("=========", "==========");
				skins.remove(i);
				i--;
				continue;
			}
			Log.d("theme_name", "theme_name:" + skins.get(i).getName());
		}
		mList = skins;
		// Refreshes the grid only after both filtering passes finish, so it never draws a partly
		// filtered list.
		notifyDataSetChanged();
	}

}
