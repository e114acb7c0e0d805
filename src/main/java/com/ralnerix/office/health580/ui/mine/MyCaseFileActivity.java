/*
 * Shows the user's case-file records in a pull-to-refresh list and keeps that list in step with
 * the server, a local cache and background upload services. On create it shows the cached JSON
 * list at once, then asks the server for page 0, which replaces both the list and the cache.
 * Images picked for a new record (request 100) or for an existing one (request 200) are written as
 * upload rows through DbUtils, shown at once, and handed to an upload service. Edits, deletes and
 * shares come from adapter callbacks, and the edits are posted to the archivesOpt endpoint. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, folds the services'
 * results back into listData, the one list that every path here changes before it calls
 * notifyDataSetChanged.
 */
package com.ralnerix.office.health580.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.CaseFileImageEntity;
import com.ralnerix.office.health580.entity.local.DBCacheConfig;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.local.DBCaseFileData;
import com.ralnerix.office.health580.entity.local.LocalCaseFileAddImageEntity;
import com.ralnerix.office.health580.entity.local.LocalCaseFileEntity;
import com.ralnerix.office.health580.entity.local.PhotoInfo;
import com.ralnerix.office.health580.entity.local.UploadNumEntity;
import com.ralnerix.office.health580.entity.result.ChatShareData;
import com.ralnerix.office.health580.entity.result.KeyValueData;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.entity.send.SendArchivesEntity;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.entity.send.SendTrendsEntity;
import com.ralnerix.office.health580.service.UploadCaseFileAddImageService;
import com.ralnerix.office.health580.service.UploadCaseFileService;
import com.ralnerix.office.health580.ui.base_activity.BaseListActivity;
import com.ralnerix.office.health580.ui.bbs.ImageSelectActivty;
import com.ralnerix.office.health580.ui.mine.adapter.ItemCaseAdpter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.FileOperationUtil;
import com.ralnerix.office.health580.util.ImageUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowVersion;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 我的档案     档案主页
 */
public class MyCaseFileActivity extends BaseListActivity implements XListView.IXListViewListener
{
    /**
     * Pull-to-refresh list. This activity is its IXListViewListener, so its pull gestures arrive
     * at onRefresh and onLoadMore.
     */
    private XListView listview;
    /**
     * Built over listData. The code here changes listData and then calls notifyDataSetChanged on
     * this adapter so the rows redraw.
     */
    private ItemCaseAdpter bbsAdapter;
    private Context context;
    private LinearLayout goBack;
    private RelativeLayout llTOP;

    private LinearLayout llRight;
    private ImageView rightIcon;
    private TextView textSelect;
    private TextView textTitle;
    /**
     * Pairs registration with unregistration, so onDestroy only unregisters a receiver that
     * onCreate actually registered.
     */
    private boolean isReg = false;
    private HomepageReceiver myReceiver;
    /**
     * Record whose add-image callback fired last. The request-200 result reads it. It stays null
     * until the first onChoice, and a request-200 result that arrives while it is null is ignored.
     */
    private DBCaseFileData updateDbData;

    /**
     * Rows shown by the adapter. A LinkedList so a newly created record can be put at the top with
     * addFirst. It is filled from the cache first and replaced when server page 0 arrives.
     */
    private LinkedList<DBCaseFileData> listData;
    /**
     * Zero-based server page. onRefresh resets it to 0, onLoadMore raises it by one, and a failed
     * request lowers it again so the same page is asked for next time.
     */
    private int page = 0;
    /**
     * Row index used in the request-200 branch. It is only trusted when the row at that index
     * still has the chosen record's data_key.
     */
    private int updateDbpos;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        context = this;
        // The receiver is registered once per activity instance. It listens for three actions:
        // record updated, image added and image deleted.
        if (!isReg)
        {
            myReceiver = new HomepageReceiver();
            IntentFilter filter = new IntentFilter("health580_main_case_file_update");
            filter.addAction("health580_main_case_file_add_image");
            filter.addAction("health580_main_case_file_delete_image");
            // From API 33 a receiver can be registered with an export flag. RECEIVER_NOT_EXPORTED
            // keeps broadcasts from other apps out, and older versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            }
            else
            {
                registerReceiver(myReceiver, filter);
            }
            isReg = true;
        }
        // Must run before the adapter is attached, because listview is only assigned inside
        // findViews.
        findViews();

        listData = new LinkedList<>();
        bbsAdapter = new ItemCaseAdpter(context, listData);
        listview.setAdapter(bbsAdapter);

        // Only whether the "type" extra is present matters here, not its value.
        if (getIntent().hasExtra("type"))
        {
            bbsAdapter.setContext(true);
        }


        // The cache fills the list before the network answers. When page 0 then succeeds, getData
        // clears listData and loads the server rows in its place.
        getLocData();//先去取本地数据
        getData(); //取服务器数据
        bbsAdapter.setChoiceListener(new ItemCaseAdpter.ChoiceListener()
        {
            @Override
            public void onChoice(DBCaseFileData dbCaseFileData, int pos)
            {
                // Kept for onActivityResult. The picker runs in another activity, so the chosen
                // record has to outlive this callback.
                updateDbData = dbCaseFileData;
                ArrayList<String> seleterStr = new ArrayList<String>();
                Intent intent = new Intent(context, ImageSelectActivty.class);
                // Opens the picker with nothing preselected and a limit of "20", passed as a
                // string. Request code 200 sends the result to the append branch.
                intent.putExtra("selectedPaths", seleterStr);
                intent.putExtra("num", "20");
                startActivityForResult(intent, 200);
            }

            @Override
            public void onUpdate(DBCaseFileData dbCaseFileData, int pos, int myYear, int myMonth)
            {
                // Builds the first day of the chosen month at midnight. For example, year Y and
                // month 5 give "Y-5-1 00:00". The parsed milliseconds are divided by 1000 because
                // the record's date_timestamp is held in seconds.
                String temp = myYear + "-" + myMonth + "-1 00:00";
                String tiem = TimeUtil.getStringToTime(temp, "yyyy-MM-dd HH:mm") / 1000 + "";
                dbCaseFileData.setDate_timestamp(tiem);
                Utils.LogE(tiem);
                // "0" makes getUpdate send an edit, so on success only the row's timestamp
                // changes.
                getUpdate(dbCaseFileData, pos, "0");
            }

            @Override
            public void onUpdateRecordType(DBCaseFileData dbCaseFileData, int pos)
            {
                getUpdateType(dbCaseFileData, pos);
            }

            @Override
            public void onDelete(DBCaseFileData dbCaseFileData, int pos)
            {
                // Deletion goes through the same request with is_delete "1". On success the row is
                // removed from listData.
                getUpdate(dbCaseFileData, pos, "1");
            }

            @Override
            public void onSend(final DBCaseFileData dbCaseFileData, int pos)
            {
                // A popup is reused as a confirm dialog. It is given an empty ResultVersionEntity
                // and its title is hidden.
                PopWindowVersion windowVersion = new PopWindowVersion(context, listview, new ResultVersionEntity());
                windowVersion.setToastStr(context.getResources().getString(R.string.send_confirm));
                windowVersion.setRightButtonTxt(context.getResources().getString(R.string.confirm));
                windowVersion.setLeftButtonTxt(context.getString(R.string.cancel));
                windowVersion.setTitleVisible(View.GONE);
                windowVersion.setUpdateListener(new PopWindowVersion.UpdateListener()
                {
                    @Override
                    public void isUpdate(Boolean isUpdate)
                    {
                        if (isUpdate)
                        {
                            // Share title: the stored nickname is base64-decoded, the localized
                            // "files" string is appended, and the result is base64-encoded again.
                            // Share type "6" is sent as is.
                            ChatShareData shareData = new ChatShareData();
                            String name = SharePerfenceUtils.getInstance(context).getNickName();
                            shareData.setShare_title(StringUtils.encode64String(StringUtils.decode64String(name) + context.getResources().getString(R.string.files)));
                            shareData.setShare_type("6");
                            // Share content is the record's month, formatted with the localized
                            // year and month words, then base64-encoded.
                            shareData.setShare_content(StringUtils.encode64String(TimeUtil.getLongToString(dbCaseFileData.getDate_timestamp(), "yyyy" + context.getResources().getString(R.string.year) + "MM" + context.getResources().getString(R.string.month))));
                            String url = "";
                            // The cover and link URL is the first file's URL when the record has
                            // at least one file and that URL isn't an empty string. Otherwise both
                            // are sent as "".
                            if (dbCaseFileData.getFile_array() == null || dbCaseFileData.getFile_array().size() <= 0 || (dbCaseFileData.getFile_array().size() > 0 && dbCaseFileData.getFile_array().get(0).getFile_url().equals("")))
                            {

                            }
                            else
                            {
                                url = dbCaseFileData.getFile_array().get(0).getFile_url();
                            }
                            shareData.setShare_avatar_url(url);
                            shareData.setShare_url(url);
                            shareData.setShare_object_id(dbCaseFileData.getRecord_id());
                            // Hands the share to the chat side as a JSON broadcast, then closes
                            // this screen, so a confirmed share always ends the activity.
                            Intent intent = new Intent("health580_action__chat_add_server");
                            intent.putExtra("json", JSON.toJSONString(shareData));
                            context.sendBroadcast(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onDismiss(){}
                });
                windowVersion.show();
            }
        });
    }

    private void findViews()
    {
        goBack = (LinearLayout) findViewById(R.id.goBack);
        // Back closes the screen without returning a result.
        goBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        llRight = (LinearLayout) findViewById(R.id.ll_right);
        llTOP = (RelativeLayout) findViewById(R.id.llTOP);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        textSelect = (TextView) findViewById(R.id.text_select);
        textTitle = (TextView) findViewById(R.id.text_title);
        listview = (XListView) findViewById(R.id.listview);

        listview.setBackgroundResource(R.color.bg_color);
        textTitle.setText(getString(R.string.case_file));
        // The header's right text becomes the upload action. Tapping llRight opens the picker for
        // a new record.
        textSelect.setVisibility(View.VISIBLE);
        textSelect.setText(getString(R.string.upload_files));

        // Load-more starts off. getData turns it on only when the server answers can_loadmore "1".
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setVisibility(View.VISIBLE);
        goBack.setVisibility(View.VISIBLE);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

            }
        });
        llRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ArrayList<String> seleterStr = new ArrayList<String>();
                Intent intent = new Intent(context, ImageSelectActivty.class);
                intent.putExtra("selectedPaths", seleterStr);
                intent.putExtra("num", "20");
                // Request code 100 sends the picker result to the new-record branch of
                // onActivityResult.
                startActivityForResult(intent, 100);
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Returning false leaves long presses unconsumed, so they fall through to the
                // list's default handling.
                return false;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Counts picked files that no longer exist on disk. Either branch shows one toast when
        // this count is above zero.
        int loseNum = 0;
        switch (requestCode)
        {
            case 100://新建
                ArrayList<PhotoInfo> arrayUrl = new ArrayList<PhotoInfo>();
                List<CaseFileImageEntity> image_array = new ArrayList<>();
                // A cancelled picker returns no "data" extra. In that case nothing is saved and no
                // service is started.
                if (data != null && data.hasExtra("data"))
                {
                    ArrayList<String> resultArray = data.getStringArrayListExtra("data");
                    for (int i = 0; i < resultArray.size(); i++)
                    {
                        // Each picker entry is a JSON PhotoInfo string. Only entries whose
                        // absolute path exists are kept, so the kept images and the upload rows
                        // always match in count.
                        PhotoInfo photoInfo = JSON.parseObject(resultArray.get(i), PhotoInfo.class);
                        if (FileOperationUtil.isFileExist(photoInfo.getPath_absolute()))
                        {
                            arrayUrl.add(photoInfo);
                            CaseFileImageEntity temp = new CaseFileImageEntity();
                            temp.setFile_url(photoInfo.getPath_file());
                            // The size array is read as [width, height]: index 0 goes to width and
                            // index 1 to height.
                            int[] photoSize = ImageUtils.getUploadPhotoSize(photoInfo.getPath_absolute());
                            temp.setHeight(photoSize[1] + "");
                            temp.setWidth(photoSize[0] + "");
                            image_array.add(temp);
                        }
                        else
                        {
                            loseNum++;
                        }
                    }
                    if (loseNum > 0)
                    {
                        Utils.makeText(context, context.getResources().getString(R.string.partial_picture_capture_failed), true);
                    }
                    SharePerfenceUtils perfenceUtils = SharePerfenceUtils.getInstance(context);
                    // Record key is the current milliseconds, "_", then the stored doing value.
                    // Each image gets the key plus "_" and its index; three kept images give
                    // suffixes "_0", "_1" and "_2".
                    String data_key = System.currentTimeMillis() + "_" + perfenceUtils.getDoing();
                    int urlsLen = arrayUrl.size();
                    ArrayList<String> key = new ArrayList<String>();
                    for (int i = 0; i < urlsLen; i++)
                    {
                        key.add(data_key + "_" + i);
                    }
                    // photo_url is left empty here, so it is stored as "[]". Only the local paths
                    // and keys are known at this point.
                    ArrayList<String> photo_url = new ArrayList<String>();
                    ArrayList<String> local_photo_url = new ArrayList<String>();
                    for (int i = 0; i < arrayUrl.size(); i++)
                    {
                        local_photo_url.add(arrayUrl.get(i).getPath_absolute());
                    }
                    /**档案上传数据保存*/
                    LocalCaseFileEntity entity = new LocalCaseFileEntity();
                    entity.setData_key(data_key);
                    entity.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
                    entity.setUploadNum(0);
                    entity.setUpDoing(0);
                    // Lists are stored with ArrayList.toString, in the form "[a, b]" with
                    // comma-space separators, so any reader of these columns must split that
                    // format.
                    entity.setPhotoKey(key.toString());
                    entity.setLocalPhoto(local_photo_url.toString());
                    entity.setPhoto_url(photo_url.toString());
                    // count is the number of images that survived the existence check. With none
                    // surviving, the record is still saved with count 0 and the service is still
                    // started.
                    entity.setCount(urlsLen);
                    //保存数据库
                    DbUtils db = App.getInstance().getDb();
                    try
                    {
                        // Both rows are written before startService below. A DbException is only
                        // printed, and the local row and the service start still go ahead.
                        db.save(entity);
                        // Upload counter for the new record, starting at 0 and keyed by the same
                        // data_key.
                        UploadNumEntity uploadNumEntity = new UploadNumEntity();
                        uploadNumEntity.setCount(0);
                        uploadNumEntity.setData_key(entity.getData_key());
                        db.save(uploadNumEntity);
                    }
                    catch (DbException e)
                    {
                        e.printStackTrace();
                    }
                    // Local row shown until the server record arrives. Its time is now in seconds,
                    // is_loc is "1", and its images carry local file paths. The update broadcast
                    // later replaces it by data_key and clears is_loc.
                    DBCaseFileData temp = new DBCaseFileData();
                    temp.setDate_timestamp(System.currentTimeMillis() / 1000 + "");
                    temp.setIs_loc("1");
                    CaseFileImageEntity tempImage1 = new CaseFileImageEntity();
                    tempImage1.setFile_url("");
                    temp.setFile_array(image_array);
                    temp.setData_key(data_key);
                    // addFirst puts the newest record at the top of the list.
                    listData.addFirst(temp);
                    bbsAdapter.notifyDataSetChanged();
                    //上传图片
                    this.startService(new Intent(context, UploadCaseFileService.class));
                }
                break;
            case 200://追加
                Utils.LogE("200");
                if (updateDbData != null)
                {
                    String data_key = updateDbData.getData_key();
                    // Appending needs the record's data_key. A record without one gets no upload
                    // row and no service start.
                    if (data_key != null && data_key.length() > 0)
                    {
                        ArrayList<PhotoInfo> arrayUrl1 = new ArrayList<PhotoInfo>();
                        List<CaseFileImageEntity> image_array1 = new ArrayList<>();
                        if (data != null && data.hasExtra("data"))
                        {
                            ArrayList<String> resultArray = data.getStringArrayListExtra("data");
                            for (int i = 0; i < resultArray.size(); i++)
                            {
                                PhotoInfo photoInfo = JSON.parseObject(resultArray.get(i), PhotoInfo.class);
                                if (FileOperationUtil.isFileExist(photoInfo.getPath_absolute()))
                                {
                                    arrayUrl1.add(photoInfo);
                                    CaseFileImageEntity temp = new CaseFileImageEntity();
                                    temp.setFile_url(photoInfo.getPath_file());
                                    int[] photoSize = ImageUtils.getUploadPhotoSize(photoInfo.getPath_absolute());
                                    temp.setHeight(photoSize[1] + "");
                                    temp.setWidth(photoSize[0] + "");
                                    // Image key is the record key, the current milliseconds and
                                    // the index. For example, record "K" and index 1 give
                                    // "K_<millis>_1". The add-image broadcast later swaps these
                                    // keys for the server's.
                                    temp.setFile_key(data_key + "_" + System.currentTimeMillis() + "_" + i);

                                    image_array1.add(temp);
                                }
                                else
                                {
                                    loseNum++;
                                }
                            }
                            if (loseNum > 0)
                            {
                                Utils.makeText(context, context.getResources().getString(R.string.partial_picture_capture_failed), true);
                            }
                            // A last entry whose file_url is exactly "" is dropped before
                            // appending, so the new images follow the real ones. A null URL is
                            // kept.
                            List<CaseFileImageEntity> file_array = updateDbData.getFile_array();
                            if (file_array != null && file_array.size() > 0)
                            {
                                String temp = file_array.get(file_array.size() - 1).getFile_url();
                                if (temp != null && temp.length() == 0)
                                {
                                    file_array.remove(file_array.size() - 1);
                                    updateDbData.setFile_array(file_array);
                                }
                            }
                            if (updateDbData.getFile_array() == null)
                            {
                                updateDbData.setFile_array(new ArrayList<CaseFileImageEntity>());
                            }
                            updateDbData.getFile_array().addAll(image_array1);
                            // Copies the merged file list into the row only if the row at
                            // updateDbpos still has this record's data_key. Otherwise only
                            // updateDbData itself holds the new images.
                            if (updateDbpos < listData.size() && listData.get(updateDbpos).getData_key().equals(updateDbData.getData_key()))
                            {
                                listData.get(updateDbpos).setFile_array(updateDbData.getFile_array());
                            }
                            bbsAdapter.notifyDataSetChanged();

                            // Equals the size of image_array1, since both lists gain an entry in
                            // the same branch.
                            int urlsLen = arrayUrl1.size();
                            ArrayList<String> key = new ArrayList<String>();
                            for (int i = 0; i < image_array1.size(); i++)
                            {
                                key.add(image_array1.get(i).getFile_key());
                            }
                            ArrayList<String> photo_url = new ArrayList<String>();
                            ArrayList<String> local_photo_url = new ArrayList<String>();
                            for (int i = 0; i < arrayUrl1.size(); i++)
                            {
                                local_photo_url.add(arrayUrl1.get(i).getPath_absolute());
                            }
                            /**追加图片数据保存*/
                            LocalCaseFileAddImageEntity entity = new LocalCaseFileAddImageEntity();
                            entity.setData_key(data_key);
                            entity.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
                            entity.setUploadNum(0);
                            entity.setUpDoing(0);
                            entity.setPhotoKey(key.toString());
                            entity.setLocalPhoto(local_photo_url.toString());
                            entity.setPhoto_url(photo_url.toString());
                            entity.setCount(urlsLen);
                            // Same save-then-start order as the new-record branch. A DbException
                            // is printed and the service still starts.
                            DbUtils db = App.getInstance().getDb();
                            try
                            {
                                db.save(entity);
                                UploadNumEntity uploadNumEntity = new UploadNumEntity();
                                uploadNumEntity.setCount(0);
                                uploadNumEntity.setData_key(entity.getData_key());
                                db.save(uploadNumEntity);
                            }
                            catch (DbException e)
                            {
                                e.printStackTrace();
                            }
                            bbsAdapter.notifyDataSetChanged();
                            //上传图片
                            this.startService(new Intent(context, UploadCaseFileAddImageService.class));

                        }
                    }
                }
                break;
        }

    }

    private void uploading(List<CaseFileImageEntity> image_array)
    {
        if (updateDbData != null)
        {
        }
    }

    /**
     * Sends a whole-record update (opt_type 1) that either edits the date or deletes, depending on
     * is_delete. On result code 0 it shows a toast, updates or removes the row at pos, and
     * rewrites the cache. Codes 3 and 4 go to login, and a failed request changes nothing.
     */
    private void getUpdate(final DBCaseFileData dbCaseFileData, final int pos, final String is_delete)
    {
        SendArchivesEntity sendEntity = new SendArchivesEntity();
        // Appending "" turns a null data_key into the text "null" rather than sending a null
        // field.
        sendEntity.setData_key(dbCaseFileData.getData_key() + "");
        sendEntity.setIs_delete(is_delete);// 0 是编辑 1 是删除
        sendEntity.setOpt_type("1");//1 整体更新
        sendEntity.setDate_timestamp(dbCaseFileData.getDate_timestamp());
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/archives/archivesOpt", "UpdateArchives", "UpdateArchives", sendEntity,
                new AsyncHttpResponseHandler()
                {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes)
                    {
                        String jsonStr = new String(bytes);
                        switch (Utils.getPostResCode(context, jsonStr))
                        {
                            case 0:
                                if (is_delete.length() > 0 && is_delete.equals("1"))
                                {
                                    Utils.makeText(context, context.getResources().getString(R.string.delete_successfully), true);
                                }
                                else
                                {
                                    Utils.makeText(context, context.getResources().getString(R.string.modify_success), true);
                                }
                                // The list may have been refreshed since the callback fired, so
                                // the row is changed only if pos is in range and still holds the
                                // same data_key.
                                if (pos < listData.size() && listData.get(pos).getData_key().equals(dbCaseFileData.getData_key()))
                                {
                                    if (is_delete.length() > 0 && is_delete.equals("1"))
                                    {
                                        listData.remove(pos);
                                    }
                                    else
                                    {
                                        listData.get(pos).setDate_timestamp(dbCaseFileData.getDate_timestamp());
                                    }
                                }
                                bbsAdapter.notifyDataSetChanged();
                                // Writes the whole current listData to the cache, so the cache
                                // reflects the change just made.
                                saveData();
                                break;
                            case 3://未登录
                            case 4://用户名异常
                                Utils.goLogin(context);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable)
                    {
                    }
                });

    }

    /**
     * Updates only the record type (opt_type 2), together with its current timestamp. On success
     * it leaves listData as it is, redraws the rows and saves the list to the cache.
     */
    private void getUpdateType(final DBCaseFileData dbCaseFileData, final int pos)
    {
        SendArchivesEntity sendEntity = new SendArchivesEntity();
        sendEntity.setData_key(dbCaseFileData.getData_key() + "");
        sendEntity.setIs_delete("0");// 0 是编辑 1 是删除
        sendEntity.setOpt_type("2");//1 整体更新,2 记录类型
        sendEntity.setType(dbCaseFileData.getType());
        sendEntity.setDate_timestamp(dbCaseFileData.getDate_timestamp());
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/archives/archivesOpt", "UpdateArchives", "UpdateArchives", sendEntity,
                new AsyncHttpResponseHandler()
                {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes)
                    {
                        String jsonStr = new String(bytes);
                        switch (Utils.getPostResCode(context, jsonStr))
                        {
                            case 0:
                                Utils.makeText(context, context.getResources().getString(R.string.modify_success), true);
                                bbsAdapter.notifyDataSetChanged();
                                saveData();
                                break;
                            case 3://未登录
                            case 4://用户名异常
                                Utils.goLogin(context);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable)
                    {
                    }
                });

    }

    /**
     * Asks the server to remove one image from a record, sending a single-entry file array that
     * holds only the file_key, opt_type 2 and the current time in seconds. On success it shows a
     * toast and saves listData to the cache.
     */
    private void deleteImage(String file_key, final DBCaseFileData dbCaseFileData)
    {
        SendTrendsEntity sendTrendsEntity = new SendTrendsEntity();
        sendTrendsEntity.setData_key(dbCaseFileData.getData_key());
        List<CaseFileImageEntity> photo_array = new ArrayList<>();
        CaseFileImageEntity photoArray = new CaseFileImageEntity();
        photoArray.setFile_key(file_key);
        photo_array.add(photoArray);
        sendTrendsEntity.setFile_array(photo_array);
        sendTrendsEntity.setOpt_type("2");
        sendTrendsEntity.setDate_timestamp((System.currentTimeMillis() / 1000) + "");
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/archives/archivesOpt", "UpdateFile", "UpdateFile", sendTrendsEntity,
                new AsyncHttpResponseHandler()
                {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes)
                    {
                        String jsonStr = new String(bytes);
                        Utils.LogE(jsonStr);
                        switch (Utils.getPostResCode(context, jsonStr))
                        {
                            case 0:
                                Utils.makeText(context, context.getResources().getString(R.string.delete_successfully), true);
                                saveData();
                                break;
                            case 3://未登录
                            case 4://用户名异常
                                Utils.goLogin(context);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable)
                    {
                    }
                });

    }

    // 初始化本地缓存数据
    private void getLocData()
    {
        // A null or empty cache string leaves listData empty. Otherwise the cached rows are
        // appended in their stored order.
        String circles = CacheUtils.getJSONString(context, DBCacheConfig.CIRCLE_MAIN_MY_ARCHIVES);
        if (circles != null)
        {
            if (circles.length() > 0)
            {
                List<DBCaseFileData> tempList = JSON.parseArray(circles, DBCaseFileData.class);
                if (tempList != null)
                {
                    listData.addAll(tempList);
                }
                bbsAdapter.notifyDataSetChanged();
            }
        }
    }

    private void saveData()
    {
        // Serializes the whole listData, local rows included, under the archives cache key for the
        // current user id.
        CacheUtils.savaNewStr(new DBCacheEntity(JSON.toJSONString(listData), DBCacheConfig.CIRCLE_MAIN_MY_ARCHIVES, SharePerfenceUtils.getInstance(context).getU_id()));
    }

    private void getData()
    {
        SendCircleData sendEntity = new SendCircleData();
        // Page number is sent as a string. page is read again in the callbacks, so it must not
        // change between request and response for the branches to line up.
        sendEntity.setPage(page + "");
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/archives/archivesOpt", "ArchivesList", "ArchivesList", sendEntity,
                new AsyncHttpResponseHandler()
                {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes)
                    {
                        String jsonStr = new String(bytes);
                        Utils.LogE("json=" + jsonStr);
                        switch (Utils.getPostResCode(context, jsonStr))
                        {
                            case 0:
                                JSONObject object = JSONObject.parseObject(jsonStr);
                                JSONArray array = object.getJSONArray("data");
                                // Page 0 drops every row, cached and local ones included, and
                                // stores the raw server array as the new cache. Later pages are
                                // only appended to the list and are not cached.
                                if (page == 0)
                                {
                                    listData.clear();
                                    CacheUtils.savaNewStr(new DBCacheEntity(array.toJSONString(), DBCacheConfig.CIRCLE_MAIN_MY_ARCHIVES, SharePerfenceUtils.getInstance(context).getU_id()));
                                }
                                List<DBCaseFileData> listDataTemp = JSON.parseArray(array.toJSONString(), DBCaseFileData.class);
                                if (listDataTemp != null)
                                {
                                    listData.addAll(listDataTemp);
                                }
                                bbsAdapter.notifyDataSetChanged();
                                String can_loadmore = object.getString("can_loadmore");
                                // Only the string "1" enables load-more. A missing value or any
                                // other value turns it off.
                                if (can_loadmore != null && can_loadmore.equals("1"))
                                {
                                    listview.setPullLoadEnable(true);
                                }
                                else
                                {
                                    listview.setPullLoadEnable(false);
                                }
                                break;
                            case 3://未登录
                            case 4://用户名异常
                                Utils.goLogin(context);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable)
                    {
                        // Rolls back the page that onLoadMore raised, so the next pull asks for it
                        // again. A failed page 0 keeps the cached rows on screen.
                        if (page > 0)
                        {
                            page--;
                        }
                    }
                });
    }

    @Override
    public void onRefresh()
    {
        // Both indicators stop at once, before the request finishes, so the list never waits on
        // the network to end a gesture.
        listview.stopRefresh();
        listview.stopLoadMore();
        page = 0;
        getData();
    }

    @Override
    public void onLoadMore()
    {
        listview.stopRefresh();
        listview.stopLoadMore();
        page++;
        getData();
    }

    @Override
    protected void onDestroy()
    {
        // 取消广播
        if (isReg)
        {
            // Unregisters only when onCreate registered, clearing the flag.
            unregisterReceiver(myReceiver);
            isReg = false;
        }
        super.onDestroy();
    }

    /**
     * Inner class, so it reads and changes the activity's listData and adapter directly.
     */
    public class HomepageReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.e("onRefresh,", "onRefresh");
            // Replaces the first row whose data_key matches with the server record, clearing
            // is_loc so it no longer counts as local. A record with no matching row is ignored.
            if (intent.getAction().equals("health580_main_case_file_update"))
            {
                DBCaseFileData entity = JSON.parseObject(intent.getStringExtra("data"), DBCaseFileData.class);
                for (int i = 0; i < listData.size(); i++)
                {
                    if (entity.getData_key().equals(listData.get(i).getData_key()))
                    {
                        entity.setIs_loc("");
                        listData.set(i, entity);
                        bbsAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            else if (intent.getAction().equals("health580_main_case_file_add_image"))//添加图片后
            {
                // list_key is a JSON KeyValueData whose map keys are local image keys and whose
                // values are the new keys. For example, {"K_t_0": "x"} gives the image keyed
                // "K_t_0" the key "x". Only the first row with a matching data_key is changed.
                String data_key = intent.getStringExtra("data_key");
                String list_key = intent.getStringExtra("list_key");
                if (list_key != null && list_key.length() > 0)
                {
                    KeyValueData keyValueData = JSON.parseObject(list_key, KeyValueData.class);
                    if (keyValueData != null)
                    {
                        if (keyValueData.getData() != null)
                        {
                            Map<String, String> keyV = keyValueData.getData();
                            if (keyV != null && keyV.size() > 0)
                            {
                                for (int i = 0; i < listData.size(); i++)
                                {
                                    if (data_key.equals(listData.get(i).getData_key()))
                                    {
                                        DBCaseFileData dbCaseFileData = listData.get(i);
                                        if (dbCaseFileData.getFile_array() != null && dbCaseFileData.getFile_array().size() > 0)
                                        {
                                            for (String k : keyV.keySet())
                                            {
                                                // The inner break stops at the first image with that
                                                // key, so each map entry renames at most one image.
                                                for (int j = 0; j < dbCaseFileData.getFile_array().size(); j++)
                                                {
                                                    Utils.LogE("   qiniuKey=" + k + "    dbCaseFileData.getFile_array().get(j)=" + dbCaseFileData.getFile_array().get(j).getFile_key());
                                                    if (k != null && dbCaseFileData.getFile_array().get(j).getFile_key() != null && dbCaseFileData.getFile_array().get(j).getFile_key().equals(k))
                                                    {
                                                        Utils.LogE("k=" + k + "  j=" + j);
                                                        dbCaseFileData.getFile_array().get(j).setFile_key(keyV.get(k));
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // Redraws even when no key matched, then stops scanning
                                        // rows.
                                        bbsAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else if (intent.getAction().equals("health580_main_case_file_delete_image"))//删除图片后
            {
                String image = intent.getStringExtra("image");
                String data_key = intent.getStringExtra("data_key");
                String file_key = intent.getStringExtra("file_key");
                Utils.LogE("image=" + image + " data_key=" + data_key + " file_key= " + file_key);
                // Goes ahead only when image is non-empty, data_key is non-null and file_key is
                // non-empty. Otherwise the broadcast is ignored.
                if (image != null && image.length() > 0)
                {
                    if (data_key != null && image.length() > 0)
                    {
                        if (file_key != null && file_key.length() > 0)
                        {
                            for (int i = 0; i < listData.size(); i++)
                            {
                                if (data_key.equals((listData.get(i).getData_key())))
                                {
                                    // The server request is sent first, but the local removal
                                    // below doesn't wait for its answer. The image leaves the row
                                    // at once.
                                    deleteImage(file_key, listData.get(i));
                                    for (int j = 0; j < listData.get(i).getFile_array().size(); j++)
                                    {
                                        // Removes only the first image whose file_key matches.
                                        // Images with a null key are skipped.
                                        if (listData.get(i).getFile_array().get(j).getFile_key() != null && listData.get(i).getFile_array().get(j).getFile_key().equals(file_key))
                                        {
                                            listData.get(i).getFile_array().remove(j);
                                            bbsAdapter.notifyDataSetChanged();
                                            break;


                                        }
                                    }
                                    // Only the first row with a matching data_key is handled.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
