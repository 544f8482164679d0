/*
 * Maps each subscriber class to a precomputed list of its EventBus handler methods, so EventBus
 * can look up handlers in a table instead of scanning each class by reflection. The static block
 * fills the table once, through putIndex, when the class is loaded. After that, getSubscriberInfo
 * only reads from it, and EventBus calls it whenever a subscriber registers.
 */
package org.greenrobot.eventbusperf;

import com.jq.edu.data.event.AppointEvent;
import com.jq.edu.data.event.LogoEvent;
import com.jq.edu.data.event.MessageEvent;
import com.jq.edu.data.event.ProviderIdEvent;
import com.jq.edu.data.event.RefreshELEvent;
import com.jq.edu.data.event.RefreshLTEvent;
import com.jq.edu.data.event.TrackTimeEvent;
import com.jq.edu.ui.appoint.AppointManagerActivity;
import com.jq.edu.ui.appoint.AppointmentActivity;
import com.jq.edu.ui.course.LearnActivity;
import com.jq.edu.ui.fragment.FragmentSubject1;
import com.jq.edu.ui.fragment.FragmentSubject4;
import com.jq.edu.ui.fragment.NearbyListFragment;
import com.jq.edu.ui.fragment.SimulationTeachingFragment;
import com.jq.edu.ui.fragment.TheoryTeachingFragment;
import com.jq.edu.ui.query.TopicBankActivity;
import com.jq.edu.ui.user.TrainNoteActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class object. It is written only during static initialisation
     * and read-only afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each entry gives the subscriber class, true so that EventBus also checks superclasses
        // for handlers, and the handlers with their method name, event type and ThreadMode.MAIN,
        // which delivers the event on the main thread. LogoEvent reaches three subscribers and
        // RefreshLTEvent reaches two, so posting one of these calls every listed handler for it.
        putIndex(new SimpleSubscriberInfo(AppointManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMineStudEvent", AppointEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NearbyListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", ProviderIdEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LearnActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", TrackTimeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TrainNoteActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMineStudEvent", RefreshELEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AppointmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FragmentSubject4.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", LogoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SimulationTeachingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshEvent", RefreshLTEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TopicBankActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", LogoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FragmentSubject1.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", LogoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TheoryTeachingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshEvent", RefreshLTEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * The subscriber class is the key, so adding a second entry for the same class replaces the
     * first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
