/*
 * List adapter that turns an array of Android permission names into explanation rows, one per
 * permission group, each with an icon, a title and a description. The constructor maps the array
 * through getListEntity and passes the result to setList; convert then fills each row from its
 * entity.
 */
package com.zenlevio.hy.librarybundle.permission;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.librarybundle.R;
import com.zenlevio.hy.librarybundle.entity.CommTabEntity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class AuthorityAdapter extends BaseQuickAdapter<CommTabEntity, BaseViewHolder> {

    private List<CommTabEntity> listEntity = new ArrayList<>();

    public AuthorityAdapter(String[] permission) {
        super(R.layout.item_authority_list);
        setList(getListEntity(permission));
    }

    @Override
    protected void convert(BaseViewHolder helper, CommTabEntity data) {
        ImageView ivImg = helper.getView(R.id.ivImg);

        ivImg.setImageResource(data.getIcon());

        helper.setText(R.id.tvTitle, data.getTitle());
        helper.setText(R.id.tvSub, data.getSub());
    }

    /**
     * Maps either external storage permission to the storage row and CAMERA to the camera row, and
     * ignores every other name. Each call creates one instance of each row and adds that same
     * instance for every matching name. The LinkedHashSet therefore drops repeats and keeps
     * first-seen order: WRITE, READ, CAMERA gives storage, storage, camera, and is returned as
     * storage, camera. An empty array gives an empty list.
     */
    public List<CommTabEntity> getListEntity(String[] permission) {
        listEntity.clear();

        CommTabEntity storageEntity = new CommTabEntity(1002, "存储空间权限", R.mipmap.res_permission_03, false,
                "我们将使用存储权限，用来存储相关缓存文件和您自主下载的文本文件，我们的存储数据都为加密存储，全力保障您的信息安全。", null);
        CommTabEntity cameraEntity = new CommTabEntity(1004, "相机", R.mipmap.res_permission_02, false, "该功能需要拍摄照片或录制视频", null);

        for (String s : permission) {
            if (s.equals("android.permission.WRITE_EXTERNAL_STORAGE")||s.equals("android.permission.READ_EXTERNAL_STORAGE")){
                listEntity.add(storageEntity);
            }
            if (s.equals("android.permission.CAMERA")){
                listEntity.add(cameraEntity);
            }
        }
        return new ArrayList<>(new LinkedHashSet<>(listEntity));
    }
}
