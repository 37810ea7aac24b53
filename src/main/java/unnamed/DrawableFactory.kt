/*
 * Builds rounded-corner drawables in code by chaining builders. A Corner holds the radii, a
 * SolidColor wraps a GradientSpec for each colour, a StrokeConfig is optional, and a
 * CodeGradientDrawable combines them. createBackground returns a single such drawable.
 * createTwoToneDrawable and createBarDrawable wrap several of them in DrawableItems, each tagged
 * with a state, and collect these in a SelectorDrawable. Every call builds new objects and uses
 * the given Context for the builders and colour resources.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object DrawableFactory {

    /**
     * 动态创建圆角背景Drawable
     */
    fun createBackground(context: Context): Drawable {
        // The converted radius fills the first, third, fifth and seventh arguments of setCorners,
        // with zeros between them; every method here repeats this pattern.
        val cornerRadius = DensityUtil.toPx(4f)

        val roundedCorner = Corner.Builder(context)
            .apply {
                setCorners(cornerRadius, 0, cornerRadius, 0, cornerRadius, 0, cornerRadius, 0)
            }

        // 设置颜色 (#dbf5f2)
        val gradientSpec = GradientSpec.GradientSpecBuilder()
            .setColor(Color.parseColor("#dbf5f2"))

        // This fill is passed only to the stroke, as its third argument; the returned drawable
        // receives the corner and the stroke but no setSolidColor call.
        val solidColor = SolidColor.Builder()
            .setGradient(gradientSpec)
            .build()

        // 设置描边
        val strokeWidth = 2f
        // The stroke gets width 2f, Color.TRANSPARENT as the second argument, and the fill built
        // above as the third.
        val stroke = StrokeConfig.Builder(context)
            .apply {
                setStroke(strokeWidth, Color.TRANSPARENT, solidColor)
            }

        // 组装最终 Drawable
        return CodeGradientDrawable.Builder(context)
            .apply {
                setCorner(roundedCorner)
                setStroke2(stroke)
            }
            .build()
    }

    /**
     * Adds three items in this order: the disabled_fill resource colour tagged StateEnabled
     * through addState, colorPressed tagged StatePressed, and colorDisabled tagged StateEnabled
     * through setState. Reordering the addItem calls changes the order in which the selector
     * receives them.
     */
    fun createTwoToneDrawable(context: Context): Drawable {
        val radius = DensityUtil.toPx(4f)
        // This one Corner builder is shared by all three items.
        val roundedCorner = Corner.Builder(context).apply {
            setCorners(radius, 0, radius, 0, radius, 0, radius, 0)
        }

        val colorDisabled = Color.parseColor("#dbf5f2")
        val colorPressed = Color.parseColor("#13efd6")

        // Collects the items in insertion order; build() returns the combined Drawable.
        val layerSpecBuilder = SelectorDrawable.Builder()

        // 第一层：资源颜色填充
        val item1 = DrawableItem.Builder()
            .setDrawable(
                CodeGradientDrawable.Builder(context)
                    .setSolidColor(
                        SolidColor.Builder()
                            .setGradient(
                                GradientSpec.GradientSpecBuilder().setColor(ContextCompat.getColor(context, R.color.disabled_fill))
                            ).build()
                    )
                    .setCorner(roundedCorner)
                    .build()
            )
            .addState(StateEnabled)

        layerSpecBuilder.addItem(item1)
        // 第二层：按压状态
        val item2 = DrawableItem.Builder()
            .setDrawable(
                CodeGradientDrawable.Builder(context)
                    .setSolidColor(
                        SolidColor.Builder()
                            .setGradient(
                                GradientSpec.GradientSpecBuilder().setColor(colorPressed)
                            ).build()
                    )
                    .setCorner(roundedCorner)
                    .build()
            )
            .setState(StatePressed)

        layerSpecBuilder.addItem(item2)
        // 第三层：启用状态
        val item3 = DrawableItem.Builder()
            .setDrawable(
                CodeGradientDrawable.Builder(context)
                    .setSolidColor(
                        SolidColor.Builder()
                            .setGradient(
                                GradientSpec.GradientSpecBuilder().setColor(colorDisabled)
                            ).build()
                    )
                    .setCorner(roundedCorner)
                    .build()
            )
            .setState(StateEnabled)

        layerSpecBuilder.addItem(item3)

        return layerSpecBuilder.build()
    }

    /**
     * Uses twice the radius of the other methods, and one colour resource for both the stroke and
     * the pressed fill.
     */
    fun createBarDrawable(context: Context): Drawable {
        val cornerRadius = DensityUtil.toPx(8f)
        val roundedCorner = Corner.Builder(context)
            .apply {
                setCorners(cornerRadius, 0, cornerRadius, 0, cornerRadius, 0, cornerRadius, 0)
            }

        // 设置颜色
        val colorValue = ContextCompat.getColor(context, R.color.bar_fill)

        // 设置描边
        val stroke = StrokeConfig.Builder(context)
            .apply {
                // Both items are given this same StrokeConfig: width 2f, 0 as the second argument,
                // and a bar_fill colour.
                setStroke(
                    2f,
                    0,
                    SolidColor.Builder()
                        .setGradient(
                            GradientSpec.GradientSpecBuilder().setColor(colorValue)
                        ).build()
                )
            }

        // 填充颜色
        val solidColor = SolidColor.Builder()
            .setGradient(
                GradientSpec.GradientSpecBuilder().setColor(colorValue)
            ).build()

        // 创建状态层
        val layerSpec = SelectorDrawable.Builder()

        // --- 状态 1: Pressed (按压状态) ---
        val pressedItem = DrawableItem.Builder()
            .setDrawable(
                CodeGradientDrawable.Builder(context)
                    .apply {
                        // The pressed item is filled with bar_fill.
                        setStroke2(stroke)
                        setSolidColor(solidColor)
                        setCorner(roundedCorner)
                        setSize2(
                            100, 0, 80, 0
                        )
                    }
                    .build()
            )
            .setState(StatePressed)

        layerSpec.addItem(pressedItem)

        // --- 状态 2: Enabled (常规/启用状态) ---
        // 填充透明，保留描边
        val enabledItem = DrawableItem.Builder()
            .setDrawable(
                CodeGradientDrawable.Builder(context)
                    .apply {
                        setStroke2(stroke)
                        setSolidColor(
                            SolidColor.Builder()
                                .setGradient(
                                    GradientSpec.GradientSpecBuilder().setColor(Color.TRANSPARENT)
                                ).build()
                        )
                        setCorner(roundedCorner)
                        // Same stroke, corner and setSize2 arguments as the pressed item, so the
                        // two items differ only in their fill colour.
                        setSize2(
                            100, 0, 80, 0
                        )
                    }
                    .build()
            )
            .setState(StateEnabled)

        layerSpec.addItem(enabledItem)

        // 构建并返回 Drawable
        return layerSpec.build()
    }
}
