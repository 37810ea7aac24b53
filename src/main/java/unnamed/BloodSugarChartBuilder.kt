/*
 * Builds a blood sugar chart that pairs a filled spline of every reading with scatter markers for
 * low and high readings. It also fills the time, time-property and value labels when a point is
 * selected. createChartModel turns each item's time into an HH:mm category and its maxValue into a
 * point. getLowItems and getHighItems classify the same items, so all three series line up index
 * by index with those categories.
 */
package unnamed

import android.text.TextUtils
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartModel
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement
import com.mivira.sdk.bean.health.BloodSugarTimeProperty
import com.mivira.sdk.bean.health.bloodsugar.BloodSugarValueState
import com.mivira.sdk.bean.health.bloodsugar.ValueStateAlgorithm
import com.mivira.sdk.bean.server.chart.BloodSugarChart
import com.mivira.sdk.bean.server.chart.BloodSugarChartItem
import java.util.Calendar

class BloodSugarChartBuilder : BaseBloodSugarChartFragment() {

	override fun onChartItemSelected(chartItem: BloodSugarChartItem) {
		//更新血糖值和测量时间
		val time = chartItem.time
		// The literal "24:00" is shown as-is without parsing, and its time-property label is
		// cleared.
		if (time == "24:00") {
			//最后一个数值
			timeTv.text = time
			timePropertyTv.text = ""
		} else {
			val date = DateUtil.parseDate(time)
			// If parsing returns null, the calendar keeps the current time, so the label shows the
			// present HH:mm instead of being blank.
			val calendar = Calendar.getInstance()
			if (date != null) {
				calendar.time = date
			}
			val dateFormat = DateUtil.getDateFormat("HH:mm")
			timeTv.text = dateFormat.format(calendar.time)
			val timeProperty = BloodSugarTimeProperty.getTimeProperty(chartItem.timeProperty)
			timePropertyTv.setText(TimePropertyMapper.getTimePropertyResId(timeProperty))
		}
		val maxValue = chartItem.maxValue
		// A maxValue of exactly 0 is treated as no reading and shown as "--".
		valueTv.text = if (maxValue == 0F) "--" else maxValue.toString()
	}

	override val chartType: Int get() {
		return 1
	}

	override val dateType: Int get() {
		return 0
	}

	override val defaultViewType: Int get() {
		return 8
	}

	/**
	 * Returns one slot per chart item: the item's maxValue when it classifies as High, else 0f.
	 * This keeps indexes aligned with the categories built in createChartModel.
	 */
	fun getHighItems(chart: BloodSugarChart): Array<Any?> {
		val bloodSugarCharts = chart.bloodSugarCharts
		val size = bloodSugarCharts.size
		val items = Array<Any?>(size) { 0f }
		for (i in 0 until size) {
			val item = bloodSugarCharts[i]
			val bloodSugarValue = item.maxValue
			// The state algorithm takes the reading in tenths as an Int, e.g. 6.5 becomes 65;
			// toInt drops any finer fraction.
			val value = (item.maxValue * 10).toInt()
			val timeProperty = BloodSugarTimeProperty.getTimeProperty(item.timeProperty)
			val valueState = ValueStateAlgorithm.calcBloodSugarValueState(value, timeProperty)
			if (valueState == BloodSugarValueState.High) {
				items[i] = bloodSugarValue
			} else {
				items[i] = 0f
			}
		}
		return items
	}

	/**
	 * Same loop as getHighItems but keeps only readings classified as Low; every other state
	 * becomes 0f.
	 */
	fun getLowItems(chart: BloodSugarChart): Array<Any?> {
		val bloodSugarCharts = chart.bloodSugarCharts
		val size = bloodSugarCharts.size
		val items = Array<Any?>(size) { 0f }
		for (i in 0 until size) {
			val item = bloodSugarCharts[i]
			val bloodSugarValue = item.maxValue
			val value = (item.maxValue * 10).toInt()
			val timeProperty = BloodSugarTimeProperty.getTimeProperty(item.timeProperty)
			val valueState = ValueStateAlgorithm.calcBloodSugarValueState(value, timeProperty)
			if (valueState == BloodSugarValueState.Low) {
				items[i] = bloodSugarValue
			} else {
				items[i] = 0f
			}
		}
		return items
	}

	override fun createChartModel(bloodSugarChart: BloodSugarChart): AAChartModel {
		val bloodSugarCharts = bloodSugarChart.bloodSugarCharts
		val size = bloodSugarCharts.size
		val items = Array<Any?>(size) { 0f }
		// Categories default to an empty string, so an item whose time cannot be formatted still
		// keeps its slot.
		val categories = Array(size) { "" }
		val sdf = DateUtil.getDateFormat("HH:mm")
		for (i in 0 until size) {
			val item = bloodSugarCharts[i]
			val bloodSugarValue = item.maxValue
			items[i] = bloodSugarValue
			// Any exception while reading or formatting a time is printed and yields an empty
			// label rather than aborting the whole chart.
			categories[i] = try {
				val currTime = item.time
				if (TextUtils.equals(currTime, "24:00")) {
					//0点算起点,24点算终点
					currTime
				} else {
					val date = DateUtil.parseDate(currTime)
					if (date != null) {
						sdf.format(date)
					} else ""
				}
			} catch (e: Exception) {
				e.printStackTrace()
				""
			}
		}
		val lowItems = getLowItems(bloodSugarChart)
		val lowSeries = AASeriesElement().name(getString(R.string.low_value))
			.color(AvatarLoader.colorToHex(StatusColors.greenColor))
			.data(lowItems)
		val highItems = getHighItems(bloodSugarChart)
		val highSeries = AASeriesElement().name(getString(R.string.high_value))
			.color(AvatarLoader.colorToHex(StatusColors.orangeColor))
			.data(highItems)
		// This series carries every maxValue, while the low and high series carry only their
		// flagged readings, with 0f elsewhere.
		val areaSeries = AASeriesElement().name(getString(R.string.blood_sugar)).type("areaspline").color(unitText).data(items)
		// The y-axis is fixed to 3..12, and the x-axis tick interval reuses defaultViewType (8).
		return AAChartModel().chartType("scatter")
			.markerRadius(8).markerSymbolStyle("innerBlank").markerSymbol("circle")
			.categories(categories)
			.legendEnabled(true)
			.xAxisTickInterval(defaultViewType)
			.yAxisMin(3)
			.yAxisMax(12)
			.tooltipValueSuffix(getString(unitStringRes))
			.touchEventEnabled(true).tooltipEnabled(true).dataLabelsEnabled(false)
			.series(arrayOf(lowSeries, highSeries, areaSeries))
	}

	companion object {
		fun create(): BloodSugarChartBuilder {
			return BloodSugarChartBuilder()
		}
	}
}
