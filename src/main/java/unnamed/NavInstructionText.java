/*
 * Maps integer navigation instruction codes to fixed description strings. The table is filled once
 * in the static initializer when the class initializes. getInstructionText reads it and turns any
 * code without an entry into a generated placeholder instead of null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 导航路线说明
 */
public class NavInstructionText {

    /**
     * Keys run from 0 through 54 without gaps, then 65 and 66; codes 55 to 64 and anything outside
     * that range have no entry. Being a public HashMap, it also returns any entries added
     * elsewhere.
     */
    public static final Map<Integer, String> INSTRUCTIONS = new HashMap<>();

    static {
        INSTRUCTIONS.put(0, "无定义，自定义转向图标数组，请忽略这个元素，从左转图标开始");
        INSTRUCTIONS.put(1, "自车图标，自定义转向图标数组，请忽略这个元素，从左转图标开始");
        INSTRUCTIONS.put(2, "左转");
        INSTRUCTIONS.put(3, "右转");
        INSTRUCTIONS.put(4, "左前方");
        INSTRUCTIONS.put(5, "右前方");
        INSTRUCTIONS.put(6, "左后方");
        INSTRUCTIONS.put(7, "右后方");
        INSTRUCTIONS.put(8, "左转掉头");
        INSTRUCTIONS.put(9, "直行");
        INSTRUCTIONS.put(10, "到达途经点");
        INSTRUCTIONS.put(11, "进入环岛");
        INSTRUCTIONS.put(12, "驶出环岛");
        INSTRUCTIONS.put(13, "到达服务区");
        INSTRUCTIONS.put(14, "到达收费站");
        INSTRUCTIONS.put(15, "到达目的地");
        INSTRUCTIONS.put(16, "到达隧道");
        INSTRUCTIONS.put(17, "进入环岛，注意，这个是左侧通行地区的顺时针环岛");
        INSTRUCTIONS.put(18, "驶出环岛，注意，这个是左侧通行地区的顺时针环岛");
        INSTRUCTIONS.put(19, "右转掉头图标 ，注意，这个是左侧通行地区的掉头");
        INSTRUCTIONS.put(20, "顺行图标");
        INSTRUCTIONS.put(21, "标准小环岛,绕环岛左转,右侧通行地区的逆时针环岛");
        INSTRUCTIONS.put(22, "标准小环岛,绕环岛右转,右侧通行地区的逆时针环岛");
        INSTRUCTIONS.put(23, "标准小环岛,绕环岛直行,右侧通行地区的逆时针环岛");
        INSTRUCTIONS.put(24, "标准小环岛,绕环岛调头,右侧通行地区的逆时针环岛");
        INSTRUCTIONS.put(25, "标准小环岛,绕环岛左转,左侧通行地区的顺时针环岛");
        INSTRUCTIONS.put(26, "标准小环岛 绕环岛右转，左侧通行地区的顺时针环岛");
        INSTRUCTIONS.put(27, "标准小环岛 绕环岛直行，左侧通行地区的顺时针环岛");
        INSTRUCTIONS.put(28, "标准小环岛 绕环岛调头，左侧通行地区的顺时针环岛");
        INSTRUCTIONS.put(29, "通过人行横道");
        INSTRUCTIONS.put(30, "通过过街天桥");
        INSTRUCTIONS.put(31, "通过地下通道");
        INSTRUCTIONS.put(32, "通过广场");
        INSTRUCTIONS.put(33, "通过公园");
        INSTRUCTIONS.put(34, "通过扶梯");
        INSTRUCTIONS.put(35, "通过直梯");
        INSTRUCTIONS.put(36, "通过索道");
        INSTRUCTIONS.put(37, "通过空中通道");
        INSTRUCTIONS.put(38, "通过通道、建筑物穿越通道");
        INSTRUCTIONS.put(39, "通过行人道路");
        INSTRUCTIONS.put(40, "通过游船路线");
        INSTRUCTIONS.put(41, "通过观光车路线");
        INSTRUCTIONS.put(42, "通过滑道");
        INSTRUCTIONS.put(43, "通过阶梯图标");
        INSTRUCTIONS.put(44, "通过斜坡");
        INSTRUCTIONS.put(45, "通过桥");
        INSTRUCTIONS.put(46, "通过轮渡");
        INSTRUCTIONS.put(47, "通过地铁通道");
        INSTRUCTIONS.put(48, "进入建筑物");
        INSTRUCTIONS.put(49, "离开建筑物");
        INSTRUCTIONS.put(50, "电梯换层");
        INSTRUCTIONS.put(51, "楼梯换层");
        INSTRUCTIONS.put(52, "扶梯换层");
        INSTRUCTIONS.put(53, "非导航段通过红绿灯路口");
        INSTRUCTIONS.put(54, "非导航段通过普通路口");

        // These two entries are short English keys rather than descriptions like the rest.
        INSTRUCTIONS.put(65, "merge_left");
        INSTRUCTIONS.put(66, "merge_right");

    }


    public static String getInstructionText(int instructions) {
        String text= INSTRUCTIONS.get(instructions);
        // A missing entry yields "unknown_" plus the code, so 60 gives "unknown_60" and -1 gives
        // "unknown_-1", and the method never returns null.
        if (text==null){
            return "unknown_"+instructions;
        }
        return text;
    }


}
