/*
 * Displays a list of institutions. Each row shows a cover image sized from the screen width, an
 * avatar, a name, a region/subject line, an optional message and up to five photo thumbnails in an
 * inner grid. getView builds the row and hands the photo list to setupPhotoGrid, which installs a
 * new MasterPhotosAdapter per bind. That inner adapter calls back into the outer openImagePager
 * and starts activities through the shared activity field. Tapping the row, or a grid touch that
 * reports an invalid position, opens the institution home page through openMechHomePage. Data is
 * emptied through clear and appended through addItems.
 */
package com.xy.xyb.adapter.homepage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.utils.DisplayUtil;
import com.xy.xyb.R;
import com.xy.xyb.activity.homepage.MechHomePageActivity;
import com.xy.xyb.activity.other.ImagePagerActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.db.xueyi_address.DbAddressOperate;
import com.xy.xyb.model.homepage.MechModel;
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;
import com.xy.xyb.model.myInfos.PhotoListModel;
import com.xy.xyb.model.other.SpecialtyModel;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.util.XYBUtils;
import com.xy.xyb.view.MyAddWhiteClickGridView;

import java.util.ArrayList;

/**
 * 机构列表 Adapter
 *
 */
public class MechAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<MechModel> items;
    /**
     * Screen width in pixels, read once at construction. It sets the cover layout's width, and
     * half of it sets the height, so a 1080 px wide screen gives a 1080 x 540 cover.
     */
    private int screenWidth;

    public MechAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
        this.screenWidth = (int) XYBUtils.getScreenSize(activity)[0];
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MechModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // No parent is passed, so the layout params on the row's root element in XML are not
            // applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.mech_list_item, null);
            holder.coverImage = convertView.findViewById(R.id.coverImage);
            holder.headImage = convertView.findViewById(R.id.headImge);
            holder.nameView = convertView.findViewById(R.id.name);
            holder.subjectView = convertView.findViewById(R.id.proMarySubject);
            holder.messageView = convertView.findViewById(R.id.myMsg);
            holder.photosGrid = convertView.findViewById(R.id.gv_photos);
            holder.coverLayout = convertView.findViewById(R.id.rl_coverImage);
            // The cover size is set only when a row is first inflated. screenWidth never changes,
            // so recycled rows already carry the right size.
            holder.coverLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MechModel item = getItem(position);
        if (item == null) {
            return convertView;
        }
		
        // 机构头像
		if (!TextUtils.isEmpty(item.getHeadPhotoUrl())) {
			GlideApp.with(activity)
					.load(item.getHeadPhotoUrl())
					.fallback(R.mipmap.default_head)
					.error(R.mipmap.default_head)
					.placeholder(R.mipmap.default_head)
					.into(holder.headImage);
		} else {
			holder.headImage.setImageResource(R.mipmap.head_img_def);
		}

		if (!TextUtils.isEmpty(item.getCoverImageUrl())) {
			GlideApp.with(activity)
					.load(item.getCoverImageUrl())
					.fallback(R.mipmap.xyb_default_image)
					.error(R.mipmap.xyb_default_image)
					.placeholder(R.mipmap.xyb_default_image)
					.into(holder.coverImage);
		} else {
			holder.coverImage.setImageResource(R.mipmap.xyb_default_image);
		}

		// 机构名称
		holder.nameView.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());

        //地区/专业
        String districtStr = "";
        String subjectStr = "";
        // The province id is parsed as an integer. 0 shows the "all" text, any other value is
        // looked up by name in the address database, and an empty id shows the "none" text.
        if (!TextUtils.isEmpty(item.getProMaryId())) {
            int provinceId = Integer.parseInt(item.getProMaryId());
            if (provinceId == 0) {
                districtStr = "全部";
            } else {
                districtStr = DbAddressOperate.getInstance().getProvinceName(provinceId);
            }
        } else {
            districtStr = "无";
        }

        // getShowSubjectItem holds specialty ids separated by commas. Each id, with an empty slot
        // taken as 5, is looked up in the UserUtils specialty map, and the names are joined with
        // commas. For example "3,,7" splits into "3", "" and "7" and yields the names for 3, 5 and
        // 7.
        if (!TextUtils.isEmpty(item.getShowSubjectItem())) {
            subjectStr = "";
            String[] showList = item.getShowSubjectItem().split(",");
            for (int i = 0; i < showList.length; i++) {
                String spId = TextUtils.isEmpty(showList[i]) ? "5" : showList[i];
                Integer key = Integer.valueOf(spId);
                SpecialtyModel specialtyModel = (SpecialtyModel) UserUtils.getInstance().getSpecialtyMap().get(key);
                String name = specialtyModel.getName();
                if (i == 0) {
                    subjectStr = name;
                } else {
                    subjectStr += "," + name;
                }
            }
        }
        // An absent subject list, or names that join to an empty string, both end up showing the
        // "none" text.
        if (TextUtils.isEmpty(subjectStr)) {
            subjectStr = "无";
        }
        // districtStr is empty or null only when the province lookup returns no name. In that case
        // the subject part is shown alone, without the slash.
        if (!TextUtils.isEmpty(districtStr)) {
            holder.subjectView.setText(districtStr + "/" + subjectStr);
        } else {
            holder.subjectView.setText(subjectStr);
        }

        // 描述文字
        String myMsg = item.getMyMsg();
        if (!TextUtils.isEmpty(myMsg)) {
            // The message is passed through XYBUtils.decodeUnicodeEscapes before it is shown. An
            // empty message sets the view to GONE, so it takes no space in the row.
            holder.messageView.setText(XYBUtils.decodeUnicodeEscapes(myMsg));
            holder.messageView.setVisibility(View.VISIBLE);
        } else {
            holder.messageView.setVisibility(View.GONE);
        }

		// 设置GridView
        final ArrayList<PhotoListModel> photoLists = item.getPhotoList();
        final String masterId = item.getId();
        final int photoCount = item.getPhotoCount();
        // With no photos the grid is set to GONE and setupPhotoGrid is skipped. A recycled row
        // therefore keeps its previous grid adapter, but does not show it.
        if (photoLists != null && photoLists.size() > 0) {
            holder.photosGrid.setVisibility(View.VISIBLE);
            setupPhotoGrid(holder.photosGrid, photoLists, masterId, photoCount);
        } else {
            holder.photosGrid.setVisibility(View.GONE);
        }

		// 事件处理
        holder.photosGrid.setOnTouchInvalidPositionListener(new MyAddWhiteClickGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(int position) {
                openMechHomePage(item.getId());
                return true;
            }
        });

		//跳转到机构首页
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMechHomePage(item.getId());
            }
        });

        return convertView;
    }

    /**
     * 清空数据
     */
    public void clear() {
        // A new list replaces the old one, and notifyDataSetChanged then redraws the view as
        // empty. Any reference to the old list obtained earlier no longer reflects the adapter's
        // data.
        if (items != null) {
            items.clear();
            items = null;
        }
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addItems(ArrayList<MechModel> data, boolean isNotifyDataSetChanged) {
        // Passing false lets a caller add several batches and refresh once at the end. data must
        // not be null, because addAll would throw.
        items.addAll(data);
        if (isNotifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        ImageView coverImage;
        ImageView headImage;
        TextView nameView;
        TextView subjectView;
        TextView messageView;
        MyAddWhiteClickGridView photosGrid;
        RelativeLayout coverLayout;
    }

    /**
     * 设置图片GridView
     * @param photosGrid    GridView
     * @param photoLists    图片列表
     * @param masterId      大师ID
     * @param photoCount    图片总数
     */
    private void setupPhotoGrid(GridView photosGrid, ArrayList<PhotoListModel> photoLists, String masterId, int photoCount) {
        // More than five photos are cut down to the first five, which matches the one-fifth-width
        // imageSize of each cell. photoCount still carries the full total, so the fifth cell can
        // show the overlay.
        if (photoLists.size() > 5) {
            ArrayList<PhotoListModel> items = new ArrayList<>();
            items.add(photoLists.get(0));
            items.add(photoLists.get(1));
            items.add(photoLists.get(2));
            items.add(photoLists.get(3));
            items.add(photoLists.get(4));
            photosGrid.setAdapter(new MasterPhotosAdapter(items, masterId, photoCount));
        } else {
            photosGrid.setAdapter(new MasterPhotosAdapter(photoLists, masterId, photoCount));
        }
    }

    /**
     * 跳转到机构首页
     * @param userId
     */
    private void openMechHomePage(String userId) {
        // The institution id is passed under the UserID extra.
        Intent intent = new Intent(activity, MechHomePageActivity.class);
        intent.putExtra("UserID", userId);
        activity.startActivity(intent);
    }

    /**
     * 查看大图
     * @param photoLists
     * @param position
     */
    private void openImagePager(ArrayList<PhotoListModel> photoLists, int position) {
        // Only non-null photos with a thumbnail path reach the pager, so the tapped grid position
        // has to become an index into that filtered list. index counts the kept photos among the
        // first position entries. For example, with [A, null, C] and position 2, A raises index to
        // 1, the null entry is skipped, and C is past the position, so index is 1, which is C in
        // the list [A, C]. The list here is the grid's own list of at most five entries.
        if (photoLists != null) {
            ArrayList<ExtraLargeImageInfoModel> infoModels = new ArrayList<>();
            int seen = 0;
            int index = 0;
            for (PhotoListModel item : photoLists) {
                if (seen++ < position && item != null && !TextUtils.isEmpty(item.getThumbPath())) index++;
                if (item == null) {
                    continue;
                }
                if (TextUtils.isEmpty(item.getThumbPath())) {
                    continue;
                }
                infoModels.add(new ExtraLargeImageInfoModel(item.getCreatedate(), item.getPath(), item.getThumbPath()));
            }

            Intent intent = new Intent(activity, ImagePagerActivity.class);
            intent.putExtra("operate_type", 2);
            intent.putExtra("image_info", infoModels);
            intent.putExtra("image_current_index", index);
            activity.startActivity(intent);
        }
    }

    /**
     * GridView 图片适配器
     */
    class MasterPhotosAdapter extends BaseAdapter {

        // 照片列表
        ArrayList<PhotoListModel> photos;
        // 大师账号
        String userId;
        // 照片总数
        int photoCount;
        // 照片尺寸
        int imageSize;
        /**
         * The grid width is the screen width minus 30 dp of side margin, and spacing is the 6 dp
         * gap between cells.
         */
        int itemWidth = (int) (DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(activity, 30.0F));
        int spacing = DisplayUtil.dip2px(activity, 6.0F);

        MasterPhotosAdapter(ArrayList<PhotoListModel> items, String masterAccount, int photoCount) {
            this.photos = items;
            this.userId = masterAccount;
            this.photoCount = photoCount;
            // Field initializers run before the constructor body, so itemWidth and spacing are
            // ready here. The five cells share the width left after four gaps. On a 1080 px screen
            // at 3x density that gives (990 - 4 * 18) / 5 = 183 px.
            imageSize = (itemWidth - spacing * 4) / 5;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public PhotoListModel getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.mech_list_grid_image_item, null);
            }

            // The square cell size is applied on every call, so new and recycled cells both match
            // imageSize.
            View itemLayout = convertView.findViewById(R.id.rl_image_and_text);
            ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
            layoutParams.width = layoutParams.height = imageSize;
            itemLayout.setLayoutParams(layoutParams);

            ImageView imageView = convertView.findViewById(R.id.iv_image);
            final TextView tv = convertView.findViewById(R.id.tv_image_cover);

            PhotoListModel item = getItem(position);
            if (item == null) {
                return convertView;
            }

            GlideApp.with((Activity) activity)
                    .load(item.getThumbPath())
                    .into(imageView);

            // The pager receives this grid's full photo list and the tapped cell's raw position,
            // and openImagePager converts that position to an index.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImagePager(photos, position);
                }
            });

            // The overlay appears only on the fifth cell (position 4), and only when the total
            // photoCount is above five. For example, photoCount 8 with five thumbnails shown marks
            // the last thumbnail.
            if (position == 4 && photoCount > 5) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }

            // A GONE overlay receives no taps, so this listener acts only on the fifth cell when
            // the overlay is visible. It opens MechHomePageActivity with a loadURL extra built
            // from this grid's userId, instead of the UserID extra that openMechHomePage uses.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, MechHomePageActivity.class);
                    intent.putExtra("loadURL", String.format("http://app.example:83/MobileWeb/PersonalHomepageV2/JGPhotoList.html?userid=%s", userId));
                    activity.startActivity(intent);
                }
            });

            return convertView;
        }
    }
}
