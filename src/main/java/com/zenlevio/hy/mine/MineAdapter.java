/*
 * Supplies the fixed menu grid on the user page: each entry holds a code, a title, an icon and,
 * for most entries, a target activity. The list is rebuilt from the current login state on every
 * getListEntity() call. The constructor and MineFragment's login and logout handling use that call
 * to refill the grid.
 */
package com.zenlevio.hy.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.R;
import com.zenlevio.hy.functionmodel.collection.CollectionListActivity;
import com.zenlevio.hy.functionmodel.coupons.CouponsActivity;
import com.zenlevio.hy.functionmodel.feedback.FeedbackListAvtivity;
import com.zenlevio.hy.functionmodel.help.HelpCenterActivity;
import com.zenlevio.hy.functionmodel.point.PointActivity;
import com.zenlevio.hy.functionmodel.want.WantToBuyActivity;
import com.zenlevio.hy.librarybundle.entity.CommTabEntity;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class MineAdapter extends BaseQuickAdapter<CommTabEntity, BaseViewHolder> {
    private final List<CommTabEntity> listEntity  = new ArrayList<>();
    public MineAdapter() {
        super(R.layout.layout_mine_list);
        setList(getListEntity());
    }

    @Override
    protected void convert(BaseViewHolder helper, CommTabEntity item) {
        helper.setImageResource(R.id.ivImg, item.getIcon());
        helper.setText(R.id.tvTitle, item.getTitle());
    }

    public List<CommTabEntity> getListEntity() {
        listEntity.clear();
        // MineFragment handles codes 1008, 1009 and 1010 directly by code, because those entries
        // carry no activity.
        listEntity.add(new CommTabEntity(1002, "求购登记", R.mipmap.res_tab_mine_06, null, WantToBuyActivity.class));
        listEntity.add(new CommTabEntity(1003, "商品收藏", R.mipmap.res_tab_mine_05, null, CollectionListActivity.class));
        listEntity.add(new CommTabEntity(1004, "我的优惠券", R.mipmap.res_tab_mine_04, null, CouponsActivity.class));
        listEntity.add(new CommTabEntity(1005, "意见反馈", R.mipmap.res_tab_mine_02, null, FeedbackListAvtivity.class));
        listEntity.add(new CommTabEntity(1006, "帮助中心", R.mipmap.res_tab_mine_01, null, HelpCenterActivity.class));
        listEntity.add(new CommTabEntity(1007, "我的积分", R.mipmap.res_tab_mine_03, null, PointActivity.class));
        listEntity.add(new CommTabEntity(1008, "隐私政策", R.mipmap.res_tab_mine_07, null, null));
        listEntity.add(new CommTabEntity(1010, "用户协议", R.mipmap.res_tab_mine_09, null, null));
        // Code 1009 is appended only when logged in, so the grid shows 9 items when signed in and
        // 8 when signed out.
        if (CacheUtils.isLogin())
            listEntity.add(new CommTabEntity(1009, "注销账户", R.mipmap.res_tab_mine_08, null, null));
        // Returns a new list, separate from listEntity, which the next call clears. The
        // LinkedHashSet keeps first-seen order.
        return new ArrayList<>(new LinkedHashSet<>(listEntity));
    }

}
