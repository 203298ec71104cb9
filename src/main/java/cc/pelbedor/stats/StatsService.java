/*
 * Declares the statistics operations: on and off switches, events, page start and end, pause and
 * resume, and the channel.
 */
package cc.pelbedor.stats;

/**
 *
 * 统计类接口
 *
 *
 */
public interface StatsService {

    void enable();

    void disable();

    /**
     * 记录事件
     *
     * @param label 事件名
     */
    void onEvent(String label);

    void onPageStart(String label);

    void onPageEnd(String lable);

    void onPause();

    void onResume();

    void setChannel(String channel);
}
