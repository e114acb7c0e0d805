/*
 * Caches JSON strings in the local database through the app's DbUtils, keyed by a typeCode plus
 * some of u_id, circle_id, dataType, other_uid, classify_id or record_id. Each sava method deletes
 * the rows that match its key and then saves the given entity, so a later read with that key finds
 * the newest string. The get methods filter on typeCode and on u_id, which they take from
 * SharePerfenceUtils for the current user, and return the first match's jsonStr or null.
 * newSaveTopic does the same replace for a list of DBCacheContents keyed by topic_id and u_id.
 * Every DbException is printed and swallowed, so callers never see database errors.
 */
package com.ralnerix.office.health580.util;

import android.content.Context;

import com.ralnerix.office.health580.entity.local.DBCacheContents;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class CacheUtils {
	/**
	 * 保存字符
	 * @param dbCacheEntity
	 */
	public static void savaNewStr(DBCacheEntity dbCacheEntity) {
		// Delete and save share one try block. If the delete throws, the save is skipped. If the
		// save throws, the old row is already gone. The like filters hold no wildcard of their
		// own, but SQLite LIKE ignores ASCII case and treats % and _ inside a value as wildcards.
		DbUtils db = App.getInstance().getDb();
		try {
			db.delete(DBCacheEntity.class, WhereBuilder.b("typeCode", "=", dbCacheEntity.getTypeCode()).and("u_id","like", dbCacheEntity.getU_id()));
			db.save(dbCacheEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public static void savaNewCircleIdStr(DBCacheEntity dbCacheEntity) {
		DbUtils db = App.getInstance().getDb();
		try {
			// The same replace as savaNewStr, narrowed by the entity's circle_id, so rows of other
			// circles for this typeCode and user are kept.
			db.delete(DBCacheEntity.class, WhereBuilder.b("typeCode", "=", dbCacheEntity.getTypeCode()).and("u_id","like", dbCacheEntity.getU_id()).and("circle_id","like", dbCacheEntity.getCircle_id()));
			db.save(dbCacheEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public static void savaDataTypeStr(DBCacheEntity dbCacheEntity,String dataType) {
		DbUtils db = App.getInstance().getDb();
		try {
			Utils.LogE("111dataType="+dataType);
			// dataType comes from the parameter, not from the entity. Rows with the same typeCode
			// and u_id but another dataType are kept.
			db.delete(DBCacheEntity.class, WhereBuilder.b("typeCode", "=", dbCacheEntity.getTypeCode()).and("u_id","like", dbCacheEntity.getU_id()).and("dataType", "like", dataType));
			db.save(dbCacheEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public static void savaDataTypeStr(DBCacheEntity dbCacheEntity,String dataType,String circle_id) {
		DbUtils db = App.getInstance().getDb();
		try {
			// Both dataType and circle_id come from the parameters, so the entity's own values for
			// those columns play no part in choosing which rows are removed.
			db.delete(DBCacheEntity.class, WhereBuilder.b("typeCode", "=", dbCacheEntity.getTypeCode()).and("u_id","like", dbCacheEntity.getU_id()).and("dataType", "like", dataType).and("circle_id","like", circle_id));
			db.save(dbCacheEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public static void savaOtherHome(DBCacheEntity dbCacheEntity) {
		DbUtils db = App.getInstance().getDb();
		try {
			// This key has no u_id, so matching rows of every user are replaced.
			// getOtherJSONString reads with u_id added to the filter.
			db.delete(DBCacheEntity.class, WhereBuilder.b("typeCode", "=", dbCacheEntity.getTypeCode()).and("other_uid","like", dbCacheEntity.getOther_uid()));
			db.save(dbCacheEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public static void savaClassIdStr(DBCacheEntity dbCacheEntity) {
		DbUtils db = App.getInstance().getDb();
		try {
			// The classify_id is taken from the entity, unlike savaClassifyStr, which takes it
			// from a parameter.
			db.delete(DBCacheEntity.class, WhereBuilder.b("typeCode", "=", dbCacheEntity.getTypeCode()).and("u_id","like", dbCacheEntity.getU_id()).and("classify_id", "like", dbCacheEntity.getClassify_id()));
			db.save(dbCacheEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 删除单个字段的数据
	 * @param context
	 * @param comfig
	 */
	public static void deleteCache(Context context,int comfig){
		DbUtils db = App.getInstance().getDb();
		try {
			// Removes the current user's rows for this typeCode whatever their circle_id,
			// dataType, classify_id or other_uid.
			db.delete(DBCacheEntity.class, WhereBuilder.b("typeCode", "=", comfig).and("u_id","like", SharePerfenceUtils.getInstance(context).getU_id()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得字符
	 * @param context
	 * @param comfig
	 * @return
	 */
	public static String getJSONString(Context context,int comfig){
		DbUtils db = App.getInstance().getDb();
		DBCacheEntity dbCacheEntity = null;
		try {
			// findFirst gives null when nothing matches, and a DbException also leaves null. Rows
			// saved with extra keys such as circle_id for this typeCode and user match too, and
			// whichever comes first is returned.
			dbCacheEntity = db.findFirst(Selector.from(DBCacheEntity.class).where("typeCode", "=", comfig).and("u_id","like", SharePerfenceUtils.getInstance(context).getU_id()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return dbCacheEntity == null ? null : dbCacheEntity.getJsonStr();
	}
	/**
	 * 获得字符(案卷)
	 * @param context
	 * @param comfig
	 * @return
	 */
	public static String getJSONCaseFileString(Context context,int comfig,String record_id){
		DbUtils db = App.getInstance().getDb();
		DBCacheEntity dbCacheEntity = null;
		try {
			// record_id is compared with = rather than like, so it must match exactly, including
			// case.
			dbCacheEntity = db.findFirst(Selector.from(DBCacheEntity.class).where("typeCode", "=", comfig).and("record_id", "=", record_id).and("u_id","like", SharePerfenceUtils.getInstance(context).getU_id()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return dbCacheEntity == null ? null : dbCacheEntity.getJsonStr();
	}
	/**
	 * 获得字符
	 * @param context
	 * @param comfig
	 * @param circle_id
	 * @return
	 */
	public static String getJSONString(Context context,int comfig,String circle_id){
		DbUtils db = App.getInstance().getDb();
		DBCacheEntity dbCacheEntity = null;
		try {
			// This reads rows written by savaNewCircleIdStr, which uses the same typeCode, u_id
			// and circle_id key.
			dbCacheEntity = db.findFirst(Selector.from(DBCacheEntity.class).where("typeCode", "=", comfig).and("u_id","like", SharePerfenceUtils.getInstance(context).getU_id()).and("circle_id","like", circle_id));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return dbCacheEntity == null ? null : dbCacheEntity.getJsonStr();
	}
	/**
	 * 获得其他用户的字符
	 * @param context
	 * @param comfig
	 * @param other_uid
	 * @return
	 */
	public static String getOtherJSONString(Context context,int comfig,String other_uid){
		DbUtils db = App.getInstance().getDb();
		DBCacheEntity dbCacheEntity = null;
		try {
			// This reads with the current user's u_id added, while savaOtherHome keys only on
			// typeCode and other_uid.
			dbCacheEntity = db.findFirst(Selector.from(DBCacheEntity.class).where("typeCode", "=", comfig).and("u_id","like", SharePerfenceUtils.getInstance(context).getU_id()).and("other_uid","like", other_uid));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return dbCacheEntity == null ? null : dbCacheEntity.getJsonStr();
	}
	public static String getClassJSONString(Context context,int comfig,String classify_id){
		DbUtils db = App.getInstance().getDb();
		DBCacheEntity dbCacheEntity = null;
		try {
			// This matches rows written by savaClassIdStr, which keys on typeCode, u_id and
			// classify_id.
			dbCacheEntity = db.findFirst(Selector.from(DBCacheEntity.class).where("typeCode", "=", comfig).and("u_id","like", SharePerfenceUtils.getInstance(context).getU_id()).and("classify_id","like", classify_id));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return dbCacheEntity == null ? null : dbCacheEntity.getJsonStr();
	}

	public static void newSaveTopic(List<DBCacheContents> contentsList){
		DbUtils db = App.getInstance().getDb();
		List<DBCacheContents> lstContents = new ArrayList<DBCacheContents>();
		try {
			// contentsList must hold at least one element. get(0) on an empty list throws
			// IndexOutOfBoundsException, which the DbException handler does not catch. Only the
			// first item's topic_id and u_id decide which old rows are cleared.
			lstContents = db.findAll(Selector.from(DBCacheContents.class).where("topic_id", "like", contentsList.get(0).getTopic_id()).and("u_id", "like", contentsList.get(0).getU_id()));
			// findAll may return null when nothing is stored, so the delete pass is skipped and
			// only the saves run.
			if(lstContents != null){
				for(int i = 0; i < lstContents.size(); i++){
					db.delete(DBCacheContents.class, WhereBuilder.b("topic_id", "like", lstContents.get(i).getTopic_id()).and("u_id", "like", lstContents.get(i).getU_id()));
				}
			}
			// Every item is saved whatever its own topic_id or u_id, so items with other keys are
			// added without clearing older rows.
			for(int i = 0; i< contentsList.size(); i++){
				db.save(contentsList.get(i));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public static void savaClassifyStr(DBCacheEntity dbCacheEntity,String Classify_id) {
		DbUtils db = App.getInstance().getDb();
		try {
			Utils.LogE("Classify_id="+Classify_id);
			// The key is typeCode plus the classify_id parameter, with no u_id, so matching rows
			// of every user are replaced.
			db.delete(DBCacheEntity.class, WhereBuilder.b("typeCode", "=", dbCacheEntity.getTypeCode()).and("classify_id","like", Classify_id));
			db.save(dbCacheEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
