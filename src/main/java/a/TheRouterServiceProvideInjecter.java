/*
 * Wires a fixed set of service-provider and route-map classes into TheRouter. trojan adds one new
 * instance of each of eight ServiceProvider__TheRouter__ classes as an interceptor through
 * TheRouter.getRouterInject().privateAddInterceptor. addFlowTask hands the caller's context and
 * Digraph to a static addFlowTask on the same eight classes, in the same order.
 * initDefaultRouteMap calls a static addRoute on ten RouterMap__TheRouter__ classes. The three
 * methods share no state in this class, and each call sits in its own try block that catches
 * Throwable and prints the stack trace, so one failing class never stops the later ones.
 */
package a;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.flow.Digraph;

public final class TheRouterServiceProvideInjecter {
    @Keep
    public static boolean asm = true;
    public static final void autowiredInject(@Nullable Object context) {
    }

    
    /**
     * Each interceptor instance is created fresh on every call, so calling trojan twice passes a
     * second set of eight objects to privateAddInterceptor. Catching Throwable rather than
     * Exception also absorbs errors such as NoClassDefFoundError when a provider class cannot be
     * loaded.
     */
    public static final void trojan() {
        try {
            TheRouter.getRouterInject().privateAddInterceptor(new ServiceProvider__TheRouter__135050936());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            TheRouter.getRouterInject().privateAddInterceptor(new ServiceProvider__TheRouter__1460846327());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            TheRouter.getRouterInject().privateAddInterceptor(new ServiceProvider__TheRouter__1614791475());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            TheRouter.getRouterInject().privateAddInterceptor(new ServiceProvider__TheRouter__1762762409());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            TheRouter.getRouterInject().privateAddInterceptor(new ServiceProvider__TheRouter__1900155223());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            TheRouter.getRouterInject().privateAddInterceptor(new ServiceProvider__TheRouter__2115110725());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            TheRouter.getRouterInject().privateAddInterceptor(new ServiceProvider__TheRouter__231316908());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            TheRouter.getRouterInject().privateAddInterceptor(new ServiceProvider__TheRouter__669242566());
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
    
    /**
     * register FlowTask
     */
    public static final void addFlowTask(@Nullable Context context, @NonNull Digraph task) {
        // The context may be null and is passed through unchanged. All eight calls share the same
        // Digraph, so each class adds its tasks to one graph, and tasks added before a failing
        // class stay in it.
        try {
            ServiceProvider__TheRouter__135050936.addFlowTask(context, task);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            ServiceProvider__TheRouter__1460846327.addFlowTask(context, task);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            ServiceProvider__TheRouter__1614791475.addFlowTask(context, task);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            ServiceProvider__TheRouter__1762762409.addFlowTask(context, task);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            ServiceProvider__TheRouter__1900155223.addFlowTask(context, task);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            ServiceProvider__TheRouter__2115110725.addFlowTask(context, task);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            ServiceProvider__TheRouter__231316908.addFlowTask(context, task);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            ServiceProvider__TheRouter__669242566.addFlowTask(context, task);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    
    /**
     * The ten route-map suffixes only partly match the eight provider suffixes: four of them, such
     * as 135050936 and 669242566, appear in both lists. A class whose addRoute throws is skipped
     * once its stack trace prints, and the remaining addRoute calls still run.
     */
    public static final void initDefaultRouteMap() {
        try {
            RouterMap__TheRouter__1264863613.addRoute();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            RouterMap__TheRouter__135050936.addRoute();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            RouterMap__TheRouter__1405063856.addRoute();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            RouterMap__TheRouter__1577718089.addRoute();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            RouterMap__TheRouter__1762762409.addRoute();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            RouterMap__TheRouter__206167615.addRoute();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            RouterMap__TheRouter__2093077099.addRoute();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            RouterMap__TheRouter__2115110725.addRoute();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            RouterMap__TheRouter__457358658.addRoute();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            RouterMap__TheRouter__669242566.addRoute();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
