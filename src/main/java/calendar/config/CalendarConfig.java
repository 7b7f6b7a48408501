package calendar.config;

import animation.AccelerateSlide;
import animation.DecelerateSlide;
import animation.Direction;
import animation.SlideEdge;
import animation.TriggerMode;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

/**
 * 日期选择控件配置类
 */

public class CalendarConfig {

    /**
     * 选择模式
     */
    public SlideEdge selectionMode = SlideEdge.None;

    /**
     * 行数展开 默认是3行
     */
    public int visibleRows = 3;

    /**
     * 圆角
     */
    public float cornerRadius = 8f;

    /**
     * 用于 x,y 同步控制 月和周数值的比例
     */
    public float scaleFactor = 0.95f;

    /**
     * 拖拽时候非焦点方向的系数
     */
    public float dragFactor = 0.3f;

    /**
     * 触摸事件x y轴移动时候 判断事件分配给父view的值
     */
    public float scrollThreshold = 20f;

    /**
     * 周分割线方向
     */
    public List<Direction> weekDays = Direction.HORIZONTAL;

    /**
     * 是否开启动画 默认是true 开始动画
     */
    public boolean animated = true;

    /**
     * 是否可滚动 月和周
     */
    public boolean scrollable = true;

    /**
     * 展开控件设置和自动收缩控制
     */
    public TriggerMode expandMode = TriggerMode.AutomaticAndManual;

    //------月份滚动动画------
    public AccelerateSlide monthStyle = new AccelerateSlide.Builder().build();

    //------周滚动动画------
    public DecelerateSlide weekStyle = new DecelerateSlide.Builder().build();

    //-----插值器
    public Interpolator interpolator = new LinearInterpolator();
}
