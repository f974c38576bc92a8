/*
 * Lets the user pick gallery images from external storage. Single mode returns one path as
 * "imagePath". Multi mode allows up to the "limits" extra, copies each chosen file under the SD
 * card's laiyi/img/ folder, and returns the source paths as the "data" list. onCreate wires the
 * grid adapter and starts getImages, whose worker thread groups JPEG and PNG paths by parent
 * folder name into mGruopMap, sorts each group newest first and then sends SCAN_OK. The
 * main-thread handler builds the album list, including an added all-images group, and fills
 * childList for the grid; the group dialog can later swap childList for one folder's paths.
 */
package com.ralbevan.doctor.imagecut.cutbitmap;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShowImageActivity extends BaseActivity {
    /**
     * Passed to ChildAdapter at creation and afterwards only cleared and refilled in place, never
     * reassigned; the adapter's selection indices point into this list.
     */
    private List<String> childList = new ArrayList<>();
    private GridView mGridView;        //显示具体图片的GridView
    /**
     * Folder name to image paths, filled by the worker thread before SCAN_OK is sent and read on
     * the main thread afterwards; subGroupOfImage also adds the key "全部图片" holding every path.
     */
    private HashMap<String, List<String>> mGruopMap = new HashMap<>();
    /**
     * After a scan, index 0 is always the combined all-images entry, followed by the Camera folder
     * if present.
     */
    private List<ImageBean> groupList= new ArrayList<ImageBean>();  //相册实体集合
    private static final int SCAN_OK = 1;
    private Button vBtn;
    private ProgressDialog mProgressDialog;
    private GroupAdapter groupAdapter;
    private GridView mGroupGridView;
    private ChildAdapter childAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1, which means single-pick mode: a tap returns at once and the done button
        // is hidden.
        selectedMax = getIntent().getIntExtra("limits", 1);
        setContentView(R.layout.cut_show_image_activity);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择图片");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vBtn = (Button) findViewById(R.id.btn);
        mGridView = findViewById(R.id.child_grid);
        childAdapter = new ChildAdapter(ShowImageActivity.this, childList, mGridView, selectedMax) {
            @Override
            protected void onSelected(final int selected, String imagePath) {                if (selectedMax == 1) {
                    setSelectedImage(imagePath);
                } else {
                    vBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            vBtn.setText("完成(" + selected + "/" + selectedMax + ")");
                        }
                    });
                }
            }
        };
        mGridView.setAdapter(childAdapter);
        if (selectedMax == 1) {
            vBtn.setVisibility(View.GONE);
        } else {
            vBtn.setVisibility(View.VISIBLE);
            vBtn.setText("完成(0/" + selectedMax+")");
        }
        // The scan starts only after the adapter is set, because the handler that receives its
        // result notifies childAdapter.
        getImages();
        configAction();
    }

    private void configAction() {
        vBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only multi-pick mode acts here; with nothing selected the activity stays open.
                if (selectedMax > 1) {
                    List<String> childSelectList = new ArrayList<>();
                    // Each selected index maps to a path in childList; that file is decoded and
                    // written again under laiyi/img/ with its own name and image type, while the
                    // returned list keeps the source paths.
                    for (int i = 0; i < childAdapter.getSelectItems().size(); i++) {
                        childSelectList.add(childList.get(childAdapter.getSelectItems().get(i)));
                        Bitmap b = ImageUtils.decodeFile(new File(childList.get(childAdapter.getSelectItems().get(i))));
                        ImageUtils.saveFile(Util.getSDCardPath(ShowImageActivity.this, "laiyi/img/"), Util.getFileName(childList.get(childAdapter.getSelectItems().get(i))), b, Util.getImageType(childList.get(childAdapter.getSelectItems().get(i))));
                    }
                    if (childSelectList.size() > 0) {
                        Intent i_getImg = new Intent();
				/*这里是存储了一个String类型的ArrayList,记住一定要调用这个putStringArrayListExtra这个方法，别忘写成putExtra*/
                        i_getImg.putStringArrayListExtra("data", (ArrayList<String>) childSelectList);
                        setResult(RESULT_OK, i_getImg);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 搜索出照片
     */
    private void getImages() {
        // Without mounted external storage no dialog or thread is started and the grid stays
        // empty.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showToast("暂无外部存储");
            return;
        }
        mProgressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading));
        // Query and grouping run off the main thread; the progress dialog stays up until the
        // handler receives SCAN_OK.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                // Only JPEG and PNG rows are returned, ordered by DATE_MODIFIED; the order within
                // each folder is then replaced by sort.
                Cursor cursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File parentFile = new File(path).getParentFile();
                    // Grouping uses the folder name alone, so directories with the same name in
                    // different places share one list.
                    String folderName = parentFile.getName();
                    if(!mGruopMap.containsKey(folderName)){
                        List<String> chileList = new ArrayList<>();
                        chileList.add(path);
                        mGruopMap.put(folderName, chileList);
                    }else{
                        mGruopMap.get(folderName).add(path);
                    }
                }
                cursor.close();
                // Sorting finishes before the message is sent, so the main thread only ever sees
                // sorted lists.
                sort(mGruopMap);
                mHandler.sendEmptyMessage(SCAN_OK);
            }
        }).start();

    }
    /**
     * 按修改时间将最新修改的照片排在最前面
     * @param data
     */
    public static void sort(Map<String, List<String>> data){
        // Sorts each folder's list in place by lastModified, newest first: files changed at 200
        // and 100 come out as 200, 100, and equal times keep their order because Collections.sort
        // is stable. Keys are not touched.
        Iterator<Map.Entry<String,List<String>>> ite = data.entrySet().iterator();
        while(ite.hasNext()){
            Map.Entry<String,List<String>> entry = ite.next();
            String key = entry.getKey();
            Collections.sort(entry.getValue(),new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    File file1 = new File(o1);
                    File file2 = new File(o2);

                    if(file1.lastModified()> file2.lastModified()){
                        return -1;
                    }
                    if(file1.lastModified() == file2.lastModified()){
                        return 0;
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * Created with the activity, so it handles messages on the main thread, where the scan result
     * becomes grid data.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCAN_OK) {
                mProgressDialog.dismiss();
                // subGroupOfImage also stores the combined list in mGruopMap, so looking up the
                // first album's name yields every scanned path.
                groupList = subGroupOfImage(mGruopMap);
                childList.clear();
                if (mGruopMap.size() != 0) {
                    childList.addAll(mGruopMap.get(groupList.get(0).getFolderName()));
                }
                // With no images the user sees a toast and the screen closes 2000 ms later.
                if (childList == null || childList.size() <1) {
                    ToastUtil.showToast( "您的相册中没有照片");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                } else {
                    childAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    };
    /**
     * 组装分组界面GridView的数据源
     */
    private List<ImageBean> subGroupOfImage(HashMap<String, List<String>> mGruopMap) {
        // Makes one ImageBean per folder with its path count and its first, newest, path as the
        // cover. Every list holds at least one path, because the scan creates a list only together
        // with its first entry. The Camera folder goes to the front of the album list, and its
        // paths go to the front of the combined list.
        List<ImageBean> list = new ArrayList<ImageBean>();
        //获取一个Map集合的entrySet集合
        Iterator<Map.Entry<String, List<String>>> ite = mGruopMap.entrySet().iterator();
        // 遍历mGruopMap
        List<String> childList = new ArrayList<>();
        while (ite.hasNext()) {
            //Map集合中的每一对key—value其实都是包装成了一个Map.Entry对象，Map.Entry对象是存放在一个Set集合中.
            Map.Entry<String, List<String>> entry = ite.next();
            ImageBean mImageBean = new ImageBean();
            String key = entry.getKey();
            List<String> value = entry.getValue();
            mImageBean.setFolderName(key);
            mImageBean.setImageCounts(value.size());
            mImageBean.setTopImagePath(value.get(0));//获取该组的第一张图片
            if("Camera".equals(key)){
                list.add(0,mImageBean);
                childList.addAll(0,value);
            }else {
                list.add(mImageBean);
                childList.addAll(value);
            }
        }
        // The leading 全部图片 entry sums all counts, e.g. folders of 3 and 5 give 8, and reuses the
        // first album's cover, or an empty path when there are no folders.
        ImageBean mImageBean = new ImageBean();
        mImageBean.setFolderName("全部图片");
        int imageCounts = 0;
        for (int i = 0; i < list.size(); i++) {
            imageCounts += list.get(i).getImageCounts();
        }
        mImageBean.setImageCounts(imageCounts);
        if (list.size() > 0) {
            mImageBean.setTopImagePath(list.get(0).getTopImagePath());
        } else {
            mImageBean.setTopImagePath("");
        }
        list.add(0, mImageBean);
        // Stored under the same name as the entry so a tap on the first album finds the combined
        // list in the map.
        mGruopMap.put("全部图片", childList);
        return list;
    }
    /**
     * 创建自定义的Dialog
     * @param context
     * @param layout
     */
    public  Dialog createCustomDialog(Context context, int layout){
        // Builds a dialog anchored to the bottom of the screen that lists groupList in a grid; the
        // second argument is passed to Dialog as its theme resource.
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout wholeLayout = (LinearLayout) inflater.inflate(R.layout.cut_dialog_gridview, null);
        final Dialog customDialog = new Dialog(context, layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
        );
        mGroupGridView = wholeLayout.findViewById(R.id.main_grid);
        mGroupGridView.setLayoutParams(layoutParams);
        Button button = wholeLayout.findViewById(R.id.cancel);
        groupAdapter = new GroupAdapter(ShowImageActivity.this, groupList, mGroupGridView);
        mGroupGridView.setAdapter(groupAdapter);

        Window dialogWindow = customDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.gravity = Gravity.BOTTOM;

        // Asks for a minimum width far beyond a screen's, so the layout stretches to the dialog's
        // full width.
        wholeLayout.setMinimumWidth(10000);
        customDialog.onWindowAttributesChanged(lp);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.setContentView(wholeLayout);

        //Listener
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        mGroupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an album replaces the grid contents with that folder's paths and clears
                // the selection, whose indices would otherwise point into the old list; the button
                // then shows the folder name.
                List<String> childList = mGruopMap.get(groupList.get(position).getFolderName());
                ShowImageActivity.this.childList.clear();
                ShowImageActivity.this.childList.addAll(childList);
                childAdapter.clearSelectItems();
                childAdapter.notifyDataSetChanged();
                vBtn.setText(groupList.get(position).getFolderName());
                customDialog.dismiss();
            }
        });
        // Shown only for an activity that is not finishing; the dialog is returned either way.
        if(context instanceof Activity){
            if (!((Activity) context).isFinishing()) {
                customDialog.show();
            }
        }
        return customDialog;
    }

    /**
     * Single-pick result: the chosen path goes under "imagePath" and the activity closes.
     */
    public void setSelectedImage(String imagePath) {
        Intent intent = new Intent();
        intent.putExtra("imagePath", imagePath);
        setResult(RESULT_OK, intent);
        finish();
    }
    private int selectedMax;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK reply with data to request 1212 is passed on as this activity's own
        // "imagePath" result before closing.
        if(requestCode==1212 && resultCode==RESULT_OK && data!=null){
            String imagePath = data.getStringExtra("imagePath");
            Intent intent = new Intent();
            intent.putExtra("imagePath", imagePath);
            setResult(RESULT_OK, intent);
            ILog.e("tag", "========================showImageActivity="+imagePath);
            ILog.e("tag", "========================showImageActivity1="+getCallingPackage());
            finish();
            ILog.e("tag", "========================finishActivity=");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
