/*
 * Shows the profile header (name, user type, avatar) and a grouped menu whose entries each open an
 * activity by class name. onInitView fills the header once from UserUtils and then builds the
 * menu. onResume rebuilds the header on the next UI pass and redraws the menu so the badges follow
 * AppConfig. The menu is a list of groups (FragmentMyAdapter); each group row holds its own inner
 * list (MyInfoAdapter) over that group's entries. Clicking an entry hides its badges and goes
 * through openItem, which asks for login except for the entry titled "设置".
 */
package com.xy.xyb.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xy.ui.MyListView;
import com.xy.xyb.R;
import com.xy.xyb.activity.my.EditPersonalInfoActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseFragment;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.model.myInfos.RoleSelectedInfoModel;
import com.xy.xyb.model.myInfos.UserInfoModel;
import com.xy.xyb.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMainFragment extends BaseFragment {

    TextView vTvMyMainFragmentNickname;
    MyListView vLvFragmentMyLayout;
    ImageView vIvMyMainFragmentHead;
    TextView vTvMyMainFragmentEdit;
    TextView vTvMyMainFragmentUserType;

    private List<List<RoleSelectedInfoModel>> menuGroups;
    private FragmentMyAdapter parentAdapter;

    private void initMenu() {
        // The three arrays are parallel: groupsTitle[i][k], groupsImg[i][k] and targetType[i][k]
        // describe one entry. Each inner array must be at least as long as the title row (3, 3,
        // 2), or the loop throws ArrayIndexOutOfBoundsException.
        String[][] groupsTitle = {
                {getString(R.string.my_message), getString(R.string.my_account), getString(R.string.my_orders),},
                {getString(R.string.my_course), getString(R.string.my_data), getString(R.string.my_answerquestion),},
                {getString(R.string.my_collections), getString(R.string.my_software_set),}
        };

        int[][] groupsImg = {
                {R.mipmap.my_message, R.mipmap.my_account, R.mipmap.my_orders,},
                {R.mipmap.my_course, R.mipmap.my_data_bank, R.mipmap.my_answerquestions,},
                {R.mipmap.my_collections, R.mipmap.my_software_set,}
        };

        String[][] targetType = {
                {"com.xy.xyb.activity.my.MyMessageActivity", "com.xy.xyb.activity.my.MyAccountActivity", "com.xy.xyb.activity.my.MyOrderListActivity"},
                {"com.xy.xyb.activity.my.MyCourseActivity", "com.xy.xyb.activity.my.MyDataActivity", "com.xy.xyb.activity.my.MyQuestonsAnswersActivity"},
                {"com.xy.xyb.activity.my.MyCollectActivity", "com.xy.xyb.activity.my.SettingActivity",}
        };

        menuGroups = new ArrayList<>();
        for (int i = 0, groupCount = groupsTitle.length; i < groupCount; i++) {
            int childCount = groupsTitle[i].length;
            List<RoleSelectedInfoModel> groupInfo = new ArrayList<>();
            for (int k = 0; k < childCount; k++) {
                RoleSelectedInfoModel info = new RoleSelectedInfoModel();
                // parentId is the group index and id the position inside the group. MyInfoAdapter
                // uses these pairs to place the badges; for example (0,0) is the first entry of
                // the first group.
                info.setParentId(i);
                info.setId(k);
                info.setOperateText(groupsTitle[i][k]);
                info.setOperateImg(groupsImg[i][k]);
                // A fully qualified class name that openItem passes to setClassName, so renaming
                // or moving one of these activities breaks its entry without a compile error.
                info.setTargetIntent(targetType[i][k]);
                info.setStatus(0);
                groupInfo.add(info);
            }
            menuGroups.add(groupInfo);
        }
        parentAdapter = new FragmentMyAdapter();
        vLvFragmentMyLayout.setAdapter(parentAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns early when onResume() runs before the views are bound.
        if (vTvMyMainFragmentNickname == null)
            return;
        // Login state can change on other screens, so the header is rebuilt on every resume. The
        // header views accept clicks only while logged out, when a tap leads to requireLogin.
        vTvMyMainFragmentNickname.post(new Runnable() {
            @Override
            public void run() {
                if (UserUtils.getInstance().isLoggedIn()) {
                    UserInfoModel userInfo = UserUtils.getInstance().loadUserInfo(activity);
                    vTvMyMainFragmentUserType.setText(userInfo.getUserTypeName());
                    vTvMyMainFragmentNickname.setText(TextUtils.isEmpty(userInfo.getName()) ? "未设置昵称" : userInfo.getName());
                    GlideApp.with(activity).load(userInfo.getHeadImagePath())
                            .placeholder(R.mipmap.xy_default_head_red).error(R.mipmap.xy_default_head_red)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(vIvMyMainFragmentHead);
                    vTvMyMainFragmentEdit.setVisibility(View.VISIBLE);
                    vIvMyMainFragmentHead.setClickable(false);
                    vTvMyMainFragmentUserType.setClickable(false);
                    vTvMyMainFragmentNickname.setClickable(false);
                } else {
                    vIvMyMainFragmentHead.setClickable(true);
                    vTvMyMainFragmentUserType.setClickable(true);
                    vTvMyMainFragmentNickname.setClickable(true);
                    vTvMyMainFragmentUserType.setText("点击头像登录");
                    vTvMyMainFragmentNickname.setText("未登录");
                    vIvMyMainFragmentHead.setImageResource(R.mipmap.xy_default_head);
                    vTvMyMainFragmentEdit.setVisibility(View.INVISIBLE);
                }


            }
        });
        // Redraws the menu so the badges read AppConfig's current values.
        notifyAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.fragment_my_main);
    }

    @Override
    protected void onInitView() {
        // Same header logic as onResume, but it leaves clickability alone. initMenu runs last,
        // after the list view is bound.
        if (UserUtils.getInstance().isLoggedIn()) {
            UserInfoModel userInfo = UserUtils.getInstance().loadUserInfo(activity);
            vTvMyMainFragmentUserType.setText(userInfo.getUserTypeName());
            vTvMyMainFragmentNickname.setText(TextUtils.isEmpty(userInfo.getName()) ? "未设置昵称" : userInfo.getName());
            GlideApp.with(activity).load(userInfo.getHeadImagePath())
                    .placeholder(R.mipmap.xy_default_head_red).error(R.mipmap.xy_default_head_red)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(vIvMyMainFragmentHead);
            vTvMyMainFragmentEdit.setVisibility(View.VISIBLE);
        } else {
            vTvMyMainFragmentUserType.setText("点击头像登录");
            vTvMyMainFragmentNickname.setText("未登录");
            vIvMyMainFragmentHead.setImageResource(R.mipmap.xy_default_head);
            vTvMyMainFragmentEdit.setVisibility(View.INVISIBLE);
        }
        initMenu();
    }

    /**
     * Does nothing until initMenu has created the adapter.
     */
    public void notifyAdapter() {
        if (parentAdapter != null)
            parentAdapter.notifyDataSetChanged();
    }

    /**
     * The three header views share one case. onResume makes them clickable only while logged out,
     * so in practice that case runs only then.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_ll_myMainFragment_info:
                // The edit screen opens only while the edit label is visible, which onResume() and
                // onInitView allow only when logged in.
                if (vTvMyMainFragmentEdit.getVisibility() == View.VISIBLE)
                    startActivity(new Intent(activity, EditPersonalInfoActivity.class));
                break;
            case R.id.v_tv_myMainFragment_nickname:
            case R.id.v_iv_myMainFragment_head:
            case R.id.v_tv_myMainFragment_userType:
                UserUtils.getInstance().requireLogin(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Outer adapter with one row per menu group. Each row's nested ListView gets a new
     * MyInfoAdapter over that group's entries, so every redraw rebuilds the inner adapters and
     * with them the badges.
     */
    class FragmentMyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return menuGroups.size();
        }

        @Override
        public List<RoleSelectedInfoModel> getItem(int position) {
            return menuGroups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView;
            if (convertView == null) {
                rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_my_parent_item, null);
            } else {
                rootView = convertView;
            }
            ListView listView = (ListView) rootView.findViewById(R.id.v_lv_my_parent_item);
            listView.setAdapter(new MyInfoAdapter(getItem(position)));
            return rootView;
        }
    }

    /**
     * Inner adapter for one group's entries. It shows badges from AppConfig at fixed positions and
     * sends clicks to openItem.
     */
    class MyInfoAdapter extends BaseAdapter {
        private List<RoleSelectedInfoModel> items;
        /**
         * Overwritten by each getView call, so the click listener uses its own local copy
         * (itemHolder) and not this field.
         */
        ViewAudioHolder holder = null;

        MyInfoAdapter(List<RoleSelectedInfoModel> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }


        @Override
        public RoleSelectedInfoModel getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View rootView;
            if (convertView == null) {
                rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_my_info_item, null);
                holder = new ViewAudioHolder(rootView);// 初始化holder
                rootView.setTag(holder);// 给view设置标签
            } else {
                rootView = convertView;
                holder = (ViewAudioHolder) rootView.getTag();
            }

            // Both badges are hidden first because a recycled row may still show the badge of the
            // row it last displayed.
            holder.imageView.setVisibility(View.GONE);
            holder.tv_is_news.setVisibility(View.GONE);

            final RoleSelectedInfoModel model = getItem(position);
            holder.tv_fragment_my_item.setText(model.getOperateText());
            holder.iv_item_icon.setImageResource(model.getOperateImg());

            // Group 0, entry 0 shows the new-message text when AppConfig's system message count is
            // positive.
            if (model.getParentId() == 0 && model.getId() == 0) {
                if (AppConfig.getInstance().getSystemNewMsg() > 0) {
                    holder.tv_is_news.setVisibility(View.VISIBLE);
                }
            }
            // getCount() - 1 is the last entry of this group. With three entries in group 1, id 2
            // gets the icon when the reply count is positive.
            if (model.getParentId() == 1 && model.getId() == getCount() - 1) {
                if (AppConfig.getInstance().getAnswersReplyNewMsg() > 0) {
                    holder.imageView.setVisibility(View.VISIBLE);
                }
            }

            // The last entry of the last group gets the icon when an update is flagged; with the
            // current menu that is group 2, id 1.
            if (model.getParentId() == menuGroups.size() - 1 && model.getId() == getCount() - 1) {
                if (AppConfig.getInstance().isHaveVersionUpdate()) {
                    holder.imageView.setVisibility(View.VISIBLE);
                }
            }

            // 点击时隐藏本行的提示，而不是最后一次绑定的那一行
            final ViewAudioHolder itemHolder = holder;
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemHolder.imageView.setVisibility(View.GONE);
                    itemHolder.tv_is_news.setVisibility(View.GONE);
                    openItem(model);
                }
            });
            return rootView;
        }

        /**
         * Holds one row's views, filled by ButterKnife.bind in the constructor. It is stored as
         * the row's tag, so a recycled row reuses it without new lookups.
         */
        class ViewAudioHolder {
            TextView tv_fragment_my_item;
            ImageView iv_item_icon;
            ImageView imageView;
            TextView tv_is_news;

            //自定义构造函数
            ViewAudioHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 打开item相对应的页面
     *
     * @param model item相对应的实体
     */
    private void openItem(RoleSelectedInfoModel model) {
        // An entry whose text equals "设置" skips the login check. Every other entry stops here if
        // requireLogin returns false.
        if ("设置".equals(model.getOperateText())){

        }else if (!UserUtils.getInstance().requireLogin(activity)) {
            return;
        }
        Intent intent = new Intent();
        // The stored class name picks the screen, and the "title" extra passes the entry's label.
        intent.setClassName(activity, model.getTargetIntent());
        intent.putExtra("title", model.getOperateText());
        activity.startActivity(intent);
    }
}
