/*
 * Draws a line chart of one body measurement (weight, BMI, fat and so on) for the logged-in user
 * over a week, month or year. setData stores the period and measurement key, then runTheard loads
 * data on a background thread: getMDay finds the period's first and last data days and the value
 * range, calTags picks the points-per-gridline spacing and date labels, and one reading per day
 * fills datas, with -1 for empty slots. The loader and onDraw both lock datas, and a message to
 * handler triggers the redraw. drawCoordinates draws the fixed 8-line grid, and drawPoint scales
 * datas between minValue and maxValue.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralnerix.office.health580.entity.local.DBMeasusureData;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.MeasureNorm;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StandardUtils;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的曲线图
 * 
 * @des 自定义的曲线图
 */
public class MyCurveChartView extends View {

	/**
	 * 1.周数据，2.月数据，3.年数据
	 */
	public class Type {
		/**
		 * Values for type passed to setData; they select 7, 30 or 365 days in runTheard and the
		 * label layout in calTags.
		 */
		public static final int WEEK = 1;
		public static final int MONTH = 2;
		public static final int YEAR = 3;
	}

	/**
	 * Smallest positive and largest value found in datas, recomputed after each load in runTheard.
	 */
	class Limit {
		private double max;
		private double min;
	}

	private int week;// 当前第几周

	private DecimalFormat df;// 生成小数格式

	private static DecimalFormat stDf = new DecimalFormat("0.0");
	private static DecimalFormat stDf2 = new DecimalFormat("0.00");
	private static int dateCount;// 日期个数

	private Paint dataPaint;// 数据画笔
	private Paint coordinatesPaint;// 坐标画笔
	private Paint coarsePaint;// 边框画笔
	private Paint shadowPaint;// 背景正常值画笔
	/**
	 * Top of the Y axis; getMDay, runTheard and getStandard can each widen it, and drawPoint draws
	 * no points while it is 0.
	 */
	private double maxValue;// 最大值
	private double minValue;// 最小值
	private int days;// 从开始那天到今天的天数
	/**
	 * 1-based day indexes counted from stateDate; calTags overwrites both after runTheard has read
	 * them.
	 */
	private int startDataDay;// 有效数据的第一天
	private int endDataDay;// 有效数据的最后一天

	/**
	 * Seconds; 0 means the period has no matching record.
	 */
	private long startDataDayTime;// 本周期有效数据的第一天
	private long endDataDayTime;// 本周期有效数据的最后一天

	private float baseY;

	private Limit limit;
	private int padding;
	private int ourHeightpadding;// 高的填充
	private Paint textPaint;// 文本画笔
	private String[] tags;// tag
	private int width;
	private int height;// 屏幕的宽和高
	/**
	 * Pixels between neighbouring entries of datas; items entries share one grid column.
	 */
	private float distanceX;// x轴相临两个点之间的距离
	private float distanceY;// Y轴每单位的距离
	/**
	 * One value per slot, where -1 marks padding or a day without a reading; the list also serves
	 * as the lock shared by the loader thread and onDraw.
	 */
	private ArrayList<Double> datas;// 点对应的值
	private int lastPos = -1;// 寻找上一个有数据的点
	/**
	 * Data slots per grid column, set by calTags; 1 means one day per column.
	 */
	private int items;// 多少个点一个tag
	private Context context;// 上下文
	private boolean isRight = true;// 是否有数据要显示

	private Paint yellowPaint;
	private int outPadding = 80;
	private int textSize;
	/**
	 * Period start in seconds, as are endDate and record times; both are multiplied by 1000 before
	 * DateFormat.
	 */
	private long stateDate;
	private long endDate;// 结束时间
	private int type;
	private int myMonth = 30;
	private int user_goal_weight;// 用户设置的目标体重
	private double numData = 0;// 数据量
	private String u_id;// 用户登录的ID
	private DBMeasusureData TempData = new DBMeasusureData();// 从本地读取的数据库
	private String Temp_Str = "0";// 将本地读出的数据赋值
	/**
	 * Milliseconds per day (86,400,000); divided by 1000 it gives the 86,400-second day used in
	 * the database queries.
	 */
	private long dayTime = 24 * 3600 * 1000;
	private String key = "weight";
	private DbUtils db;// 数据库
	private int MyAge = 20;// 当前登录用户的年龄
	private int MySex = 0;// 当前登录用户的性别
	private String keyUnit;// 当前所选的单位
	private float padingLeft = 5;
	private int yearDay = 0;
	private int yearStateDay = 0;
	private long startTime;// 开始的那天
	private long currentTime = System.currentTimeMillis();// 当前时间

	private double stHeight;// 用户存储身高
	private double stWeight;// 存取体重设置
	private double bmi;// 身体指数

	/**
	 * 数据返回的接口
	 */
	public interface OnReListener {
		public void OnReturnListener(String keyValue, String numValue); // 数据返回监听
	}

	private OnReListener MyOnReListener;

	/**
	 * Created with no Looper argument, so it runs on the thread that builds the view; message 0
	 * lets the loader thread request a redraw there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:// 数据准备完成，重绘
				MyCurveChartView.this.invalidate();
				break;
			case 1:
				Toast.makeText(MyCurveChartView.this.context, "\u8bf7\u8bb0\u5f55\u66f4\u591a\u6570\u636e",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Receives the count of days with readings from the loader and hands it to getTypeData;
	 * returning false lets normal Handler dispatch continue.
	 */
	private Handler handler1 = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			int dataNum = msg.getData().getInt("dataNum");
			getTypeData(dataNum);
			return false;
		}
	});

	public MyCurveChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MyCurveChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyCurveChartView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Builds the paints once, fetches the database and user id, and reads the goal weight; the
	 * constructors all call this.
	 */
	private void init(Context context) {
		this.context = context;
		limit = new Limit();
		padding = (int) DrawUtil.dp2px(context, 0);// 底部填充
		ourHeightpadding = (int) DrawUtil.dp2px(context, 60);// 底部填充
		textSize = DrawUtil.sp2px(context, 10);// 指定字体大小
		// 坐标线画笔

		coordinatesPaint = new Paint();
		coordinatesPaint.setAntiAlias(true);
		coordinatesPaint.setColor(Color.argb(125, 72, 71, 71));
		coordinatesPaint.setStyle(Paint.Style.STROKE);
		coordinatesPaint.setStrokeWidth(2f);

		coarsePaint = new Paint();
		coarsePaint.setAntiAlias(true);
		coarsePaint.setColor(Color.rgb(0, 0, 0));
		coarsePaint.setStyle(Paint.Style.STROKE);
		coarsePaint.setStrokeWidth(3f);

		dataPaint = new Paint();
		dataPaint.setAntiAlias(true);
		dataPaint.setColor(Color.rgb(6, 174, 16));
		dataPaint.setTextSize(textSize);
		dataPaint.setStrokeWidth(2f);

		shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(Color.argb(60, 214, 90, 160));
		shadowPaint.setStyle(Paint.Style.FILL);

		// 文本画笔
		textPaint = new Paint();
		textPaint.setTextSize(textSize);

		yellowPaint = new Paint();
		yellowPaint.setAntiAlias(true);
		yellowPaint.setColor(Color.rgb(6, 174, 16));
		yellowPaint.setStrokeWidth(2f);

		db = App.getInstance().getDb();
		u_id = SharePerfenceUtils.getInstance(context).getU_id();
		String goal_weight = SharePerfenceUtils.getInstance(context)
				.getGoalWeight();
		if (goal_weight != null && goal_weight.length() > 0) {
			// Integer.parseInt throws NumberFormatException if the stored goal is not a whole
			// number, for example "60.5".
			user_goal_weight = Integer.parseInt(goal_weight);
		} else {
			user_goal_weight = 60;// 设置默认的目标体重
		}
		datas = new ArrayList<Double>();
	}

	/**
	 * Fills startDataDay/endDataDay and their timestamps from the earliest and latest records in
	 * [stateDate, endDate + one day], then derives minValue/maxValue from all non-zero values of
	 * key, padded and merged with the standard range.
	 */
	private void getMDay(int d, long dayTime) throws DbException {
		DBMeasusureData tempDbData = new DBMeasusureData();
		long tempData1 = 0;
		endDataDay = days;
		// Fallback span of d days ending today, used when the first query finds nothing.
		startDataDay = endDataDay - d + 1;
		tempDbData = db.findFirst(Selector.from(DBMeasusureData.class)
				.where("is_delete", "=", "0").and("time", ">=", stateDate)
				.and("time", "<=", endDate + dayTime / 1000).and("u_id", "=", u_id)
				.orderBy("time", false));
		if (tempDbData != null)
		{
			tempData1 = tempDbData.getTime();
		}
		else
		{
			startDataDayTime = 0;
		}

		if (tempData1 != 0) {
			Log.e("minValue=maxValue=", tempData1 + "");
			startDataDayTime = tempData1;
			String stateDate1 = TimeUtil.long2String(startDataDayTime,
					"yyyy-MM-dd");
			startDataDayTime = TimeUtil.getStringToLong2(stateDate1) / 1000;
			// Day index from the period start, e.g. a record 90,000 s after stateDate gives
			// 90,000×1000/86,400,000 = 1, plus 1 = day 2.
			startDataDay = (int) ((tempData1 - stateDate) * 1000 / dayTime) + 1;// 本周期数据的第一天
																				// 求得第一天时间戳
			Log.e("minValue=startDataDay=", startDataDay + "   stateDate="
					+ stateDate + "    dayTime=" + dayTime + "  startDataDayTime="
					+ startDataDayTime);
		}
		else
		{
			startDataDayTime = 0;
		}

		tempDbData = db.findFirst(Selector.from(DBMeasusureData.class)
				.where("is_delete", "=", "0").and("time", ">=", stateDate)
				.and("time", "<=", endDate + dayTime / 1000).and("u_id", "=", u_id)
				.orderBy("time", true));
		if (tempDbData != null)
		{
			tempData1 = tempDbData.getTime();
		}
		else
		{
			endDataDayTime = 0;
		}
		if (tempData1 != 0) {
			Log.e("minValue=maxValue=", tempData1 + "");
			// Truncated to a multiple of 100,000 seconds, e.g. 1,234,567 becomes 1,200,000.
			endDataDayTime = ((int) tempData1) / 100000 * 100000;
			endDataDay = (int) ((tempData1 - stateDate) * 1000 / dayTime) + 1;// 本周期数据的最后一天
																				// 求得最后一天时间戳
			Log.e("minValue=endDataDay=", endDataDay + "   stateDate="
					+ stateDate + "    dayTime=" + dayTime + "  endDataDayTime="
					+ endDataDayTime);
		}
		else
		{
			endDataDayTime = 0;
		}

		// Seeds chosen so the first parsed value replaces both; if the list comes back empty,
		// minValue stays 900000 and maxValue stays 0.
		minValue = 900000;
		maxValue = 0;
		// Excludes rows whose key column is "0", "0.0" or empty, so only real readings set the
		// range.
		List<DBMeasusureData> listtempDbData = db.findAll(Selector.from(DBMeasusureData.class)
				.where("is_delete", "=", "0").and("time", ">=", stateDate)
				.and("time", "<=", endDate + dayTime / 1000).and(key, "<>", "0")
				.and(key, "<>", "0.0").and(key, "<>", "").and("u_id", "=", u_id));
		if (listtempDbData != null) {
			if (listtempDbData.size() > 0) {
				double inttemp = 0;
				for (int i = 0; i < listtempDbData.size(); i++) {
					String tempData = getValue(key, listtempDbData.get(i));

					if (tempData.length() > 0) {
						inttemp = Double.parseDouble(tempData);
						if (minValue > inttemp) {
							minValue = inttemp;
						}
						if (maxValue < inttemp) {
							maxValue = inttemp;
						}
					}
				}
			}
		}
		else
		{
			minValue = 0;
			maxValue = 0;
		}

		// Pads the range by 10% on each side, e.g. kg readings 50–70 become 45–77; for weight in
		// other units the values are also multiplied by 2.5 first.
		if (key.equals("weight")) {
			if (keyUnit.equals("kg")) {
				minValue = minValue * 0.9;
				maxValue = maxValue * 1.1;
			} else {
				minValue = minValue * 2.5 * 0.9;
				maxValue = maxValue * 2.5 * 1.1;
			}
		} else {
			minValue = minValue * 0.9;
			maxValue = maxValue * 1.1;
		}

		// 注意一查询出当前注册的用户开始时间和今天多少天
		days = (int) (((currentTime - startTime) / (24 * 3600 * 1000)) + 1);
		Log.e("今天days=", "" + days);

		// A missing height falls back to 170 cm; stHeight feeds the BMI-based weight standard.
		String height = SharePerfenceUtils.getInstance(context).getUserHeight();
		if ((height != null) && (height.length() > 0))
			stHeight = Double.parseDouble(height);
		else
			height = "170";
		stHeight = Double.parseDouble(height);
		// getStandard may push minValue/maxValue out to include the standard's midpoint.
		getStandard(0);
		// 根据不同的key得到标准和标准的上限
		if ((standard != null) && (minValue > standard.getMin())) {
			// Lowers the axis floor to the standard's minimum so the normal range stays on the
			// chart.
			minValue = standard.getMin();
		}
	}

	/**
	 * Maps a measurement key to the matching string field of a record; an unknown key yields "0",
	 * which callers treat as no reading.
	 */
	public String getValue(String type, DBMeasusureData data) {
		String temp = "0";
		switch (type) {
		case "weight":
			temp = data.getWeight();
			break;
		case "bmi":
			temp = data.getBmi();
			break;
		case "visceralfat":
			temp = data.getVisceralfat();
			break;
		case "fat":
			temp = data.getFat();
			break;
		case "muscle":
			temp = data.getMuscle();
			break;
		case "water":
			temp = data.getWater();
			break;
		case "bmr":
			temp = data.getBmr();
			break;
		case "bone":
			temp = data.getBone();
			break;
		case "bodyage":
			temp = data.getBodyage();
			break;
		case "height":
			temp = data.getHeight();
			break;
		default:
			break;
		}
		return temp;
	}

	/**
	 * 设置需要展示的资料
	 */
	public void setData(Context context, int type, String key, String keyUnit,
			int age, int sex, Long stateDate, Long endDate,
			OnReListener myOnReListener) {
		Log.e("setData-type=", type + "   key=" + key + "   keyUnit="
				+ keyUnit + "   stateDate=" + stateDate + "  endDate="
				+ endDate);
		// Stores the chart parameters that the loader thread will read, so they must be set before
		// runTheard starts.
		this.key = key;
		this.type = type;
		this.keyUnit = keyUnit;
		this.MyAge = age;
		this.MySex = sex;
		this.context = context;
		this.stateDate = stateDate;
		this.endDate = endDate;
		// Day of month of endDate, e.g. an endDate on the 28th gives 28.
		this.myMonth = Integer.parseInt(DateFormat.format("dd",
				endDate * 1000).toString());// 当月有多少号
		MyOnReListener = myOnReListener;
		// Only the week type resets isRight; other types keep its current value.
		if (type == 1) {
			isRight = true;
		}
		runTheard();// 开始运行线程
	}

	/**
	 * 产生数据线程 type =1 周，type=2 月，type=3 年 key,读取本地数据的key
	 */
	private void runTheard() {
		// Database work runs off the UI thread; results reach the view only through handler and
		// handler1.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// onDraw reads the same fields under this lock, so it never sees a half-built load,
				// and a second load waits for the first.
				synchronized (datas) {
					int dataNum = 0;
					datas.clear();// 删除之前的数据

					// Number of days in the period; any other type leaves 0.
					int d = 0;
					switch (type) {
					case Type.WEEK:
						d = 7;
						break;
					case Type.MONTH:
						d = 30;
						break;
					case Type.YEAR:
						d = 365;
						break;
					default:
						break;
					}
					try {
						getMDay(d, dayTime);
					} catch (DbException e) {
						e.printStackTrace();
					}
					// Must be taken before calTags, which overwrites startDataDay and endDataDay
					// with values based on today.
					d = endDataDay - startDataDay + 1;
					calTags();// 计算tag数据
					numData = 0;
					DBMeasusureData TempDbData = new DBMeasusureData();

					switch (type) {
					case Type.WEEK:// 周页面
						datas.add((double) -1);
						// Day j covers stateDate + j×86,400 s through one day later, and the first
						// record found supplies the value.
						for (int j = 0; j < 7; j++) {
							try {
								TempDbData = db.findFirst(Selector
										.from(DBMeasusureData.class)
										.where("is_delete", "=", "0")
										.and("time", ">=",
												stateDate + j * dayTime / 1000)
										.and("time", "<=",
												stateDate + j * dayTime / 1000
														+ dayTime / 1000)
										.and(key, "<>", "0").and("u_id", "=", u_id)
										.orderBy("time", true));

								if (TempDbData != null) {
									Temp_Str = getValue(key, TempDbData);
								} else {
									Temp_Str = "0";
								}
							} catch (DbException e1) {

								e1.printStackTrace();
							}
							// A "0" result becomes a -1 gap; real values are summed into numData
							// and counted in dataNum.
							if (Temp_Str.equals("0")) {
								datas.add((double) -1);

							} else {
								datas.add(Double.parseDouble(Temp_Str));
								numData += Double.parseDouble(Temp_Str);
								dataNum++;
							}
						}
						break;
					case Type.MONTH:// 月页面
					case Type.YEAR:// 年页面
						// Leading -1 slots shift the series right by one grid column when a column
						// holds several days.
						if (items != 1) {
							for (int i = 0; i < items; i++) {
								datas.add((double) -1);// 保证组件上能右边给半个留白
							}
						}
						// For spans under 7 days, yearStateDay − 1 gaps place the first reading at
						// its date column within the last 7 days.
						if ((endDataDay - startDataDay) < 7) {// 可以显示7天的数据
							for (int i = 1; i < yearStateDay; i++) {
								datas.add((double) -1);// 保证组件上能右边给半个留白
							}
						}
						Log.e("Temp_Str=", Temp_Str + "   endDataDayTime="
								+ endDataDayTime + "   i=" + 3 + "  d=" + d
								+ " stateDate=" + stateDate + " items="
								+ items + "  yearDay=" + yearDay
								+ "  endDataDay - startDataDay="
								+ (endDataDay - startDataDay));
						// With no data in the period the thread exits here, so no redraw or
						// dataNum message is sent.
						if (endDataDayTime == 0)// 本周期无数据
							return;
						// Daily queries start at the first data day's midnight, so slot j is that
						// date plus j days.
						for (int j = 0; j < d; j++) {
							try {
								TempDbData = db.findFirst(Selector
										.from(DBMeasusureData.class)
										.where("is_delete", "=", "0")
										.and("time", ">=",
												startDataDayTime + j * dayTime
														/ 1000)
										.and("time", "<=",
												startDataDayTime + j * dayTime
														/ 1000 + dayTime / 1000)
										.and(key, "<>", "0").and("u_id", "=", u_id)
										.orderBy("time", true));

								if (TempDbData != null) {
									Temp_Str = getValue(key, TempDbData);
								} else {
									Temp_Str = "0";
								}
							} catch (DbException e1) {
								e1.printStackTrace();
							}
							Log.e("Temp_Str=", Temp_Str);
							if (Temp_Str.equals("0")) {
								datas.add((double) -1);

							} else {
								datas.add(Double.parseDouble(Temp_Str));
								numData += Double.parseDouble(Temp_Str);
								dataNum++;
							}
						}
						break;
					default:
						break;
					}

					if (datas == null || datas.size() == 0)
						;
					else {
						limit.min = minValue;
						limit.max = maxValue;
						// Seeds the limits with the first positive value so -1 gaps never become
						// the minimum.
						for (double ds : datas) {
							if (ds > 0) {
								limit.min = ds;
								limit.max = ds;
								break;
							}
						}
						// For example datas −1, 62, 60, 65 gives min 60 and max 65.
						for (double ds : datas) {
							if (ds < limit.min && ds > 0) {
								limit.min = ds;
							} else if (ds > limit.max) {
								limit.max = ds;
							}
						}
						// The axis grows to hold any loaded value outside the range from getMDay.
						if (maxValue < limit.max)
							maxValue = limit.max;
						if (minValue > limit.min)
							minValue = limit.min;

						// UI需求min max
						UI_minValue = 90000;
						UI_maxValue = 0;
						double inttemp;
						// UI min/max cover only real readings; -1 gaps and zeros are skipped.
						for (int i = 0; i < datas.size(); i++) {
							inttemp = datas.get(i);
							if (inttemp == -1 || inttemp == 0)
								;
							else {
								Log.e("UI_minValue=", UI_minValue + "   UI_maxValue="
										+ UI_maxValue + "   inttemp=" + inttemp);

								if (UI_minValue > inttemp) {
									UI_minValue = inttemp;
								}

								if (UI_maxValue < inttemp) {
									UI_maxValue = inttemp;
								}
							}
						}
						Log.e("UI_minValue2222=", UI_minValue + "   UI_maxValue="
								+ UI_maxValue);
					}
					// Invalidate must run on the UI thread, so the loader posts to handler instead
					// of drawing.
					handler.sendEmptyMessage(0);

					// dataNum counts days with a non-zero reading, e.g. 5 of 7 week days.
					Message ms = new Message();
					Bundle B = new Bundle();
					B.putInt("dataNum", dataNum);
					ms.setData(B);
					handler1.sendMessage(ms);
				}
			}
		}).start();
	}

	private void getTypeData(int dataNum) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The grid is drawn first with the full height; drawPoint then shrinks height for its own
		// use and restores it.
		synchronized (datas) {
			drawCoordinates(canvas);
			if (isRight) {
				drawPoint(canvas);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Cached for the draw methods, which lay out against the full view size.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
	}

	private double UI_maxValue = 0;
	private double UI_minValue = 0;

	/**
	 * 画点
	 * 
	 * @param canvas
	 *            画笔
	 */
	private void drawPoint(Canvas canvas) {
		// Bails out before any loaded range exists; otherwise the X step is, e.g., (1080 − 80 −
		// 40)/(5×7) ≈ 27.4 px for a 1080-px-wide view with 5 items.
		if (datas == null || maxValue == 0)
			return;
		// 计算每个点之间的间距

		distanceX = (float) ((width - outPadding - 40) * 1.0
				/ (items * 7));
		boolean isFrist = true;
		this.lastPos = -1;
		float cR = DrawUtil.dp2px(context, 3);// 点的半径

		// Reserves 60dp at the bottom for the date labels; it is undone at the end of this method.
		height = height - ourHeightpadding;

		// One decimal place for bone values; whole numbers for everything else.
		if (key.equals("bone"))
			df = new DecimalFormat("#.0");
		else
			df = new DecimalFormat("#");

		// A four-character label such as "1650" starts at x = 15, shorter ones at x = 30.
		if (df.format(maxValue).toString().length() >= 4)

			padingLeft = 15;
		else
			padingLeft = 30;

		// Ticks are raised by a quarter of the text height so they line up with their labels.
		double textHeight = DrawUtil.getTextHeight(textSize);

		// 最小值
		canvas.drawText("" + df.format(minValue), padingLeft, height - padding
				+ 10, textPaint);
		canvas.drawLine(outPadding - 10, (float) (height - padding
				+ 10 - textHeight / 4), outPadding + 10, (float) (height
				- padding + 10 - textHeight / 4), coarsePaint);
		// 最大值
		canvas.drawText("" + df.format(maxValue), padingLeft, padding + 20,
				textPaint);
		canvas.drawLine(outPadding - 10, (float) (padding + 10 - textHeight / 4)
				+ 1, outPadding + 10, (float) (padding + 10 - textHeight / 4) + 1,
				coarsePaint);

		// 每单位数值对应的距离
		this.distanceY = (float) ((height - padding * 2) * 1.0 / (maxValue - minValue));
		// Five Y labels split the range into quarters, e.g. min 45 and max 77 give 45, 53, 61, 69,
		// 77.
		double iY = (maxValue - minValue) / 4;
		canvas.drawText("" + df.format((minValue + iY)), padingLeft, (float) (height
				- padding - distanceY * iY + 10), textPaint);
		canvas.drawLine(outPadding - 10, (float) (height - padding - distanceY
				* iY + 10 - textHeight / 4), outPadding + 10, (float) (height - padding - distanceY
				* iY + 10 - textHeight / 4), coarsePaint);

		canvas.drawText("" + df.format((minValue + iY * 2)), padingLeft, (float) (height
				- padding - (distanceY * iY * 2) + 10), textPaint);
		canvas.drawLine(outPadding - 10, (float) (height - padding
				- (distanceY * iY * 2) + 10 - textHeight / 4), outPadding + 10, (float) (height - padding
				- (distanceY * iY * 2) + 10 - textHeight / 4), coarsePaint);

		canvas.drawText("" + df.format((minValue + iY * 3)), padingLeft, (float) (height
				- padding - (distanceY * iY * 3) + 10), textPaint);
		canvas.drawLine(outPadding - 10, (float) (height - padding
				- (distanceY * iY * 3) + 10 - textHeight / 4), outPadding + 10, (float) (height - padding
				- (distanceY * iY * 3) + 10 - textHeight / 4), coarsePaint);

		// 传递baseY的值
		baseY = height - padding;
		// baseY is kept for drawDayStandard, which maps standard values with the same baseline and
		// scale.
		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i) > 0) {
				float x = outPadding + distanceX * i;
				// For example a baseline of 800, min 45 and distanceY 25 put the value 61 at y =
				// 800 − 25×16 = 400.
				float y = (float) ((height - padding) - distanceY
						* (datas.get(i) - minValue));
				// Only slots on grid lines get a dot and a label; the other slots contribute just
				// line segments.
				if (i % items == 0) {
					canvas.drawCircle(x, y, cR, dataPaint);
					// The first slot's label is left out when it equals the series minimum or
					// maximum; otherwise it is drawn with two decimals.
					if (i == 0 && (datas.get(0) == limit.min || datas.get(0) == limit.max))
						;
					else
					{
						if(key.equals("weight"))
							canvas.drawText(Utils.getReplace(stDf2.format(datas.get(i))), x - 20, y - 20, dataPaint);
						else
							canvas.drawText(Utils.getReplace(stDf2.format(datas.get(i))), x - 20, y - 20, dataPaint);
					}
				}
				// Joins each reading to the previous positive slot, so the line bridges -1 gaps.
				if (i >= 1 && lastPos >= 0) {
					canvas.drawLine(x - distanceX * (i - lastPos),
							(float) (height - padding - distanceY
									* (datas.get(lastPos) - minValue)), x, y,
							dataPaint);
				}
				if (isFrist) {
					isFrist = false;
				}
				lastPos = i;
			}
		}
		// Restores the full height; without this, height would shrink by 60dp on every frame.
		height = height + ourHeightpadding;
	}

	/**
	 * 画坐标系
	 * 
	 * @param canvas
	 *            画笔
	 */
	private void drawCoordinates(Canvas canvas) {

		// Seven equal columns across the width between the left margin and a 40-px right margin.
		float distance = (float) ((width - outPadding - 40) * 1.0 / 7);

		canvas.drawLine(outPadding - 20, height - outPadding,

		width - 30, height - outPadding, coarsePaint);

		// Eight vertical lines, with the first (the Y axis) drawn in the heavier paint.
		for (int i = 0; i < 8; i++) {
			if (i == 0) {
				canvas.drawLine(i * distance + outPadding, 0, i * distance
						+ outPadding, height - outPadding + 10, coarsePaint);
			} else
				canvas.drawLine(i * distance + outPadding, 0, i * distance
						+ outPadding, height - outPadding + 10, coordinatesPaint);
			if (tags == null || tags[i] == null)
				continue;

			// Labels are centred on their line using a width measured at size 26; slot 0 is
			// shifted a further 20 px left.
			if (i != 0) {
				canvas.drawText(
						tags[i],
						5 + i * distance + outPadding
								- DrawUtil.getTextWidth(26f,
										tags[i]) / 2, height - outPadding / 2 + 10,
						textPaint);
			} else {
				canvas.drawText(
						tags[i],
						-20 + i * distance
								+ outPadding
								- DrawUtil.getTextWidth(26f,
										tags[i]) / 2, height - outPadding / 2 + 10,
						textPaint);
			}
		}
	}

	/**
	 * 计算tags 用于tag的显示
	 */
	public void calTags() {
		// Picks items and fills the 8 date labels from type and the current data span; slot 0 is
		// always left blank.
		switch (type) {
		case Type.WEEK:
			items = 1;
			endDataDay = days;
			startDataDay = endDataDay - items * 6;

			tags = new String[8];
			tags[0] = "";
			// Labels step back one day each from endDate, e.g. an endDate of 3-10 gives labels
			// 3-04 … 3-10 in slots 1–7.
			for (int i = 7; i >= 0; i--) {
				long long_temp = (long) (items * i * dayTime);
				String temp = "" + DateFormat.format("M-dd", endDate * 1000 - long_temp).toString();
				tags[7 - i] = temp;
			}
			Log.e("items=", items + " endDataDay=" + endDataDay + "   days="
					+ days + "   startDataDay=" + startDataDay + "   endDate="
					+ endDate);
			break;
		case Type.MONTH:// 月页面
			if ((endDataDay - startDataDay) > 7) {
				// For example a data span of days 2 to 29 gives 28/6 = 4 days per column, so
				// labels fall every 4 days back from endDate.
				items = (endDataDay - startDataDay + 1) / 6;
				endDataDay = days;
				startDataDay = endDataDay - items * 6;

				tags = new String[8];
				tags[0] = "";

				for (int i = 7; i >= 0; i--) {
					long long_temp = (long) (items * i * dayTime);
					String temp = "" + DateFormat.format("M-dd", endDate * 1000 - long_temp).toString();
					tags[7 - i] = temp;
				}
				Log.e("items=", items + " endDataDay=" + endDataDay + "   days="
						+ days + "   startDataDay=" + startDataDay
						+ "   endDate=" + endDate);
			} else {
				// Spans of up to 7 days keep one-day labels; e.g. a 4-day span gives items = 4/6 +
				// 1 = 1.
				items = (endDataDay - startDataDay + 1) / 6 + 1;
				endDataDay = days;
				yearDay = (Integer.parseInt(""
						+ (endDate - endDataDayTime) / (24 * 3600)) + 1);
				startDataDay = endDataDay - items * 6;
				tags = new String[8];
				tags[0] = "";
				for (int i = 7; i >= 0; i--) {
					long long_temp = (long) (i * dayTime);
					String temp = "" + DateFormat.format("M-dd", endDate * 1000 - long_temp).toString();
					tags[7 - i] = temp;
				}
				// Days from seven days before endDate to the first data day, plus 1; runTheard
				// pads yearStateDay − 1 slots from this. Integer.parseInt throws if the difference
				// does not fit an int.
				yearStateDay = (Integer
						.parseInt(""
								+ (startDataDayTime - ((endDate * 1000 - dayTime * 7) / 1000))
								/ (24 * 3600)) + 1);

				Log.e("items=", items + "");
			}
			break;
		case Type.YEAR:// 年页面
			if ((endDataDay - startDataDay) > 7) {
				// For example a 101-day span gives 101/6 + 1 = 17 days per column, and labels run
				// forward from the first data day in 17-day steps.
				items = (endDataDay - startDataDay + 1) / 6 + 1;
				endDataDay = days;
				startDataDay = endDataDay - items * 6;

				tags = new String[8];
				tags[0] = "";

				for (int i = 1; i < 8; i++) {
					long long_temp = (long) (items * (i - 1) * dayTime);
					String temp = ""
							+ DateFormat.format("M-dd", startDataDayTime * 1000 + long_temp
									).toString();
					tags[i] = temp;
				}
			} else {
				items = (endDataDay - startDataDay + 1) / 6 + 1;
				endDataDay = days;
				yearDay = (Integer.parseInt(""
						+ (endDate - endDataDayTime) / (24 * 3600)) + 1);
				startDataDay = endDataDay - items * 6;
				tags = new String[8];
				tags[0] = "";
				for (int i = 7; i >= 0; i--) {
					long long_temp = (long) (i * dayTime);
					String temp = "" + DateFormat.format("M-dd", endDate * 1000 - long_temp).toString();
					tags[7 - i] = temp;
				}
				yearStateDay = (Integer
						.parseInt(""
								+ (startDataDayTime - ((endDate * 1000 - dayTime * 7) / 1000))
								/ (24 * 3600)) + 1);

				Log.e("items=", items + "");
			}
			break;

		default:
			break;
		}
		// Keeps slot 0 blank for every type, including layouts that wrote a date there.
		tags[0] = "";
	}

	/************************* 以下为一些与标准相关的代码 ***************************/

	// 标准实体类
	private StandardUtils.Standard standard;

	/**
	 * 画出标准范围
	 * 
	 * @param canvas
	 *            画笔
	 * @param i
	 *            点的序号
	 */
	private void drawDayStandard(Canvas canvas, int i) {
		// Fills the normal-range band between slot i−1 and slot i, reusing baseY, distanceX and
		// distanceY left by the latest drawPoint; it needs i > 0.
		if (i > 0) {
			Path path = new Path();
			getStandard(i - 1);
			if (standard != null) {
				// 第一天的最大值
				path.moveTo(
						outPadding + (i - 1) * distanceX,
						(float) (baseY - (standard.getMax() - minValue)
								* distanceY));
				// 第一天的最小值
				path.lineTo(
						outPadding + (i - 1) * distanceX,
						(float) (baseY - (standard.getMin() - minValue)
								* distanceY));
			}
			getStandard(i);
			if (standard != null) {
				// 最后一天的最小值
				path.lineTo(outPadding + i * distanceX,
						(float) (baseY - (standard.getMin() - minValue)
								* distanceY));
				// 最后一天的最大值
				path.lineTo(outPadding + i * distanceX,
						(float) (baseY - (standard.getMax() - minValue)
								* distanceY));
			}
			// Closes the four corners (max, min at i−1, then min, max at i) into a filled
			// quadrilateral.
			path.close();
			canvas.drawPath(path, shadowPaint);
		}
	}

	/** 得到标准值，方便后面的调用 */
	private void getStandard(int i) {

		// Resets standard before choosing by key, so bodyage, height and unknown keys end with
		// none; a found standard can widen minValue/maxValue as a side effect.
		standard = null;
		// Week number of slot i, e.g. startDataDay 1 and i = 7 give 7/7 + 1 = 2.
		week = (startDataDay - 1 + i) / 7 + 1;

		if (key.equals("bmi")) {
			// 国际统一标准
			standard = MeasureNorm.getBMI();
		} else if (key.equals("weight")) {
			// 有目标体重则用目标体重，否则由bmi标准和身高计算
			standard = new StandardUtils.Standard();
			// A positive goal weight collapses the range to that single value, e.g. 60 kg gives
			// 60–60.
			if (user_goal_weight > 0) {// 有存储的目标的weight，获取目标体重
				standard.setMin(user_goal_weight);
				standard.setMax(user_goal_weight);
				standard.setMiddle(user_goal_weight);
			} else {
				standard = MeasureNorm.getBMI();
				// Weight = BMI × height², e.g. a BMI bound of 20 at 170 cm gives 20 × 1.7 × 1.7 =
				// 57.8.
				double dou_temp = (double) (standard.getMin() * (stHeight / 100) * (stHeight / 100));
				standard.setMin(dou_temp);
				dou_temp = (double) (standard.getMax() * (stHeight / 100) * (stHeight / 100));
				standard.setMax(dou_temp);
			}

		} else if (key.equals("fat")) {
			standard = MeasureNorm.getFat(MyAge, MySex);
		} else if (key.equals("muscle")) {
			standard = MeasureNorm.getMuscle(MySex);
		} else if (key.equals("water")) {
			standard = MeasureNorm.getWet(MyAge, MySex);
		} else if (key.equals("bmr")) {
			standard = MeasureNorm.getKcal(MyAge, MySex); // 标准
		} else if (key.equals("bone")) {
			standard = MeasureNorm.getBone(MyAge, MySex);
		} else if (key.equals("visceralfat")) {
			// 国际标准
			standard = MeasureNorm.getViscera();
		} else if (key.equals("bodyage")) {
			standard = null;
		} else if (key.equals("height")) {
			standard = null;
		}

		if (standard != null) {
			// 设置得到标准值的中间值
			standard.setMiddle(getMiddle());
			// Keeps the midpoint visible, e.g. a goal of 60 with maxValue 55 raises maxValue to
			// 66.
			if (standard.getMiddle() > maxValue) {
				maxValue = standard.getMiddle() * 1.1;// 中间值超过最大值时，最大值取中间值的1.1倍
			}
			if (standard.getMiddle() < minValue) {
				minValue = standard.getMiddle() * 0.9;// 中间值低于最小值时，最小值取中间值的0.9倍
			}
		}
	}

	/** 得到中间值 */
	private double getMiddle() {
		// Midpoint of the standard, e.g. min 10 and max 20 give 15.
		return ((standard.getMax() - standard.getMin()) / 2)
				+ standard.getMin();
	}

}
