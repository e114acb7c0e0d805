/*
 * Binds each case-file record to a row that shows its year and month, its record type and a grid
 * of its images, and turns taps on those parts into calls on a ChoiceListener set by the owner.
 * Each getView call wires fresh click listeners for the bound position, builds a new
 * ItemCaseImageAdapter for the grid, and makes sure the record's image list ends with an empty-URL
 * entry, which that adapter draws as an add tile. Taps on the time, type and add tile are refused
 * with a files_uploaded toast when the record's getIs_loc() is "1". Delete is confirmed through a
 * PopWindowVersion dialog first. Saving any change is left to the listener.
 */
package com.ralnerix.office.health580.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.CaseFileImageEntity;
import com.ralnerix.office.health580.entity.local.DBCaseFileData;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.CustomGridView;
import com.ralnerix.office.health580.view.PopWindowUserBirthdaySelect;
import com.ralnerix.office.health580.view.PopWindowUserRecordTypeSelect;
import com.ralnerix.office.health580.view.PopWindowVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * 类介绍：病历Adapter
 */
public class ItemCaseAdpter extends BaseAdapter {
    private Context context;
    /**
     * The caller's own list. The type picker writes into its entries directly, and the positions
     * passed to the listener index into it.
     */
    private List<DBCaseFileData> list;
    private LayoutInflater inflater;
    /**
     * Read on every bind, so setContext must run before the rows are drawn, or be followed by
     * notifyDataSetChanged, to take effect.
     */
    private boolean is_send = false;  //是否是发送消息

    /**
     * Labels for the record types, indexed by type minus one, so type "1" maps to dataList[0].
     */
    private String[] dataList;   //病历类型列表
    private ChoiceListener choiceListener = null;

    /**
     * Caches the row's child views in the row's tag so that a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        private TextView textTime;   //时间

        private LinearLayout llAll;
        private TextView textDelete;
        private LinearLayout llTime;  // 时间
        private LinearLayout llType;  // 类型
        private TextView textType;  // 类型
        private CustomGridView imageGroup; //图片列表
    }

    public ItemCaseAdpter(Context context, List<DBCaseFileData> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);

        dataList = Utils.getMyCaseFileTypeList(context);
    }

    /**
     * Sets is_send, which decides whether the send row llAll is shown and clickable.
     */
    public void setContext(boolean type) {
        is_send = type;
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
        final DBCaseFileData entity = list.get(position);
        final ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the root's layout_* attributes from the XML are
            // not applied against the list.
            convertView = inflater.inflate(R.layout.item_case_file, null);
            viewHolder.textTime = (TextView) convertView.findViewById(R.id.textTime);
            viewHolder.textDelete = (TextView) convertView.findViewById(R.id.textDelete);
            viewHolder.imageGroup = (CustomGridView) convertView.findViewById(R.id.imageGroup);
            viewHolder.llTime = (LinearLayout) convertView.findViewById(R.id.llTime);
            viewHolder.llAll = (LinearLayout) convertView.findViewById(R.id.llAll);
            viewHolder.llType = (LinearLayout) convertView.findViewById(R.id.llType);
            viewHolder.textType = (TextView) convertView.findViewById(R.id.textType);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Fallback shown when the record has no timestamp: year 1996, month 1.
        int myYear = 1996;
        int myMonth = 1;
        String recordTime = entity.getDate_timestamp();
        if (recordTime != null && recordTime.length() > 0) {
            // The timestamp string is parsed as a long and formatted twice, with "yyyy" and "MM",
            // then parsed back to ints, so a month text of "03" becomes 3. A non-numeric timestamp
            // throws NumberFormatException.
            myYear = Integer.parseInt(TimeUtil.long2String(Long.parseLong(recordTime), "yyyy"));
            myMonth = Integer.parseInt(TimeUtil.long2String(Long.parseLong(recordTime), "MM"));
        }

        String record_type = entity.getType();
        // A null or empty type counts as 1. A non-numeric type throws NumberFormatException.
        int record_type_int = 1;
        if (record_type != null && record_type.length() > 0) {
            record_type_int = Integer.parseInt(record_type);
        }
        // Only types from 1 to dataList.length set the label; for example, "3" shows dataList[2].
        // Any other value leaves textType with whatever a recycled row last showed.
        if (record_type_int <= dataList.length && record_type_int > 0) {
            viewHolder.textType.setText(dataList[record_type_int - 1]);
        }

        // Reset to GONE first because convertView may be a recycled row that was shown as
        // sendable. The listener is attached only when is_send is true.
        viewHolder.llAll.setVisibility(View.GONE);  //发送按钮是否显示
        if (is_send) {
            viewHolder.llAll.setVisibility(View.VISIBLE);
            viewHolder.llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records whose getIs_loc() is "1" get the files_uploaded toast instead of
                    // onSend.
                    if (entity.getIs_loc() != null && entity.getIs_loc().equals("1")) {
                        Utils.makeText(context, context.getResources().getString(R.string.files_uploaded), true);
                    } else {
                        if (choiceListener != null) {
                            choiceListener.onSend(entity, position);
                        }
                    }
                }
            });
        }

        // The month is not padded, so month 3 reads as the year, the year string, 3, then the
        // month string.
        viewHolder.textTime.setText(myYear + context.getResources().getString(R.string.year) + myMonth + context.getResources().getString(R.string.month));
        // Final copies let the anonymous listener below capture the year and month shown when the
        // row was bound.
        final int finalMyYear = myYear;
        final int finalMyMonth = myMonth;
        final ViewHolder holder = viewHolder;
        viewHolder.llTime.setOnClickListener(new View.OnClickListener() {   //时间选择
            @Override
            public void onClick(View v) {
                if (entity.getIs_loc() != null && entity.getIs_loc().equals("1")) {
                    Utils.makeText(context, context.getResources().getString(R.string.files_uploaded), true);
                } else {
                    // The picker always opens on the year and month captured at bind time, not on
                    // a value picked earlier for this row.
                    PopWindowUserBirthdaySelect pop = new PopWindowUserBirthdaySelect(context, v, finalMyYear, finalMyMonth, 1, new PopWindowUserBirthdaySelect.ChoiceListener() {
                        @Override
                        public void onChoice(int mYear, int mMonth, int mDay) {
                            int myYear = mYear;
                            int myMonth = mMonth;

                            // Only the view and the listener learn the new year and month. The
                            // entity's timestamp is not changed here, and the day from the picker
                            // is ignored.
                            holder.textTime.setText(Utils.repairTime("" + myYear) + context.getResources().getString(R.string.year) + myMonth + context.getResources().getString(R.string.month));
                            if (choiceListener != null) {
                                choiceListener.onUpdate(list.get(position), position, myYear, myMonth);
                            }
                        }
                    });
                    pop.setViewDay(false);
                    pop.show();
                }
            }
        });

        viewHolder.llType.setOnClickListener(new View.OnClickListener() {   //病历类型选择
            @Override
            public void onClick(View v) {
                if (entity.getIs_loc() != null && entity.getIs_loc().equals("1")) {
                    Utils.makeText(context, context.getResources().getString(R.string.files_uploaded), true);
                } else {
                    // The picker starts from the entity's current type string.
                    PopWindowUserRecordTypeSelect pop = new PopWindowUserRecordTypeSelect(context, v, entity.getType(), new PopWindowUserRecordTypeSelect.ChoiceListener() {
                        @Override
                        public void onChoice(int type, String txt) {
                            holder.textType.setText(txt);
                            // Unlike the time picker, this writes the chosen type back into the
                            // list entry as a decimal string before the listener is notified.
                            list.get(position).setType(type + "");

                            if (choiceListener != null) {
                                choiceListener.onUpdateRecordType(list.get(position), position);
                            }
                        }
                    });
                    pop.show();
                }
            }
        });


        viewHolder.imageGroup.setVisibility(View.VISIBLE);
        // When the record already has a list, the placeholder is added to that list itself, so it
        // stays in the entity after binding.
        List<CaseFileImageEntity> file_array = entity.getFile_array();
        // Guarantees a trailing entry with an empty URL: null becomes [""], an empty list becomes
        // [""], and [a, b] becomes [a, b, ""]. A list that already ends in "" is left alone, so
        // repeated binds add no second placeholder. The last entry's URL must be non-null for the
        // length check.
        if (file_array == null) {
            file_array = new ArrayList<>();

            CaseFileImageEntity temp = new CaseFileImageEntity();
            temp.setFile_url("");
            file_array.add(temp);
        }
        if (file_array.size() == 0) {
            CaseFileImageEntity temp = new CaseFileImageEntity();
            temp.setFile_url("");
            file_array.add(temp);
        }
        if (file_array.get(file_array.size() - 1).getFile_url().length() != 0) {
            CaseFileImageEntity temp = new CaseFileImageEntity();
            temp.setFile_url("");
            file_array.add(temp);
        }
        // A new image adapter is built on every bind, and data_key travels with it to the
        // full-screen viewer.
        ItemCaseImageAdapter adapter = new ItemCaseImageAdapter(context, file_array, entity.getData_key());
        // Tapping the add tile reports onChoice with this record, subject to the same getIs_loc()
        // check as the pickers.
        adapter.setChoiceListener(new ItemCaseImageAdapter.ChoiceListener() {
            @Override
            public void onChoice() {
                if (entity.getIs_loc() != null && entity.getIs_loc().equals("1")) {
                    Utils.makeText(context, context.getResources().getString(R.string.files_uploaded), true);
                } else {
                    if (choiceListener != null) {
                        choiceListener.onChoice(entity, position);
                    }
                }
            }
        });
        viewHolder.imageGroup.setAdapter(adapter);
        viewHolder.textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PopWindowVersion serves as a yes/no dialog here: an empty ResultVersionEntity,
                // the delete_confirm text, confirm on the right, cancel on the left and no title.
                PopWindowVersion windowVersion = new PopWindowVersion(context, v, new ResultVersionEntity());

                windowVersion.setToastStr(context.getResources().getString(R.string.delete_confirm));
                windowVersion.setRightButtonTxt(context.getResources().getString(R.string.confirm));
                windowVersion.setLeftButtonTxt(context.getResources().getString(R.string.cancel));
                windowVersion.setTitleVisible(View.GONE);
                windowVersion.setUpdateListener(new PopWindowVersion.UpdateListener() {
                    @Override
                    public void isUpdate(Boolean isUpdate) {
                        // Only confirmation calls onDelete. Delete is offered whatever getIs_loc()
                        // returns, and removing the row is left to the listener.
                        if (isUpdate) {
                            if (choiceListener != null) {
                                choiceListener.onDelete(entity, position);
                            }
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });

                windowVersion.show();
            }
        });
        return convertView;
    }

    public void setChoiceListener(ChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    /**
     * Each callback carries the bound entity and its list position. mYear and mMonth are the
     * values picked in the time popup.
     */
    public interface ChoiceListener {
        void onChoice(DBCaseFileData entity, int position);

        void onUpdate(DBCaseFileData entity, int position, int mYear, int mMonth);

        void onUpdateRecordType(DBCaseFileData entity, int position);

        void onDelete(DBCaseFileData entity, int position);

        void onSend(DBCaseFileData entity, int position);
    }
}
