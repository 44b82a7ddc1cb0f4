/*
 * Forwards calls on a dynamic proxy to a Mockito MockHandler. invoke answers equals and hashCode
 * by identity. It wraps every other call in an InvocationImpl that carries the reflected Method
 * inside an InvokedMethod, a new sequence number and a location. setHandler swaps the handler, so
 * later calls go to the new one. InvokedMethod answers Mockito's questions about the call from the
 * wrapped Method and runs real calls through ReflectionInvoker.
 */
package app.mock;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import app.reflect.ReflectionInvoker;
import org.mockito.internal.debugging.LocationImpl;
import org.mockito.internal.invocation.InvocationImpl;
import org.mockito.internal.invocation.MockitoMethod;
import org.mockito.internal.invocation.realmethod.RealMethod;
import org.mockito.internal.progress.SequenceNumber;
import org.mockito.invocation.MockHandler;

public final class MockInvocationHandler implements InvocationHandler {
    public MockHandler handler;

    public MockInvocationHandler(MockHandler mockHandler) {
        this.handler = mockHandler;
    }

    public void setHandler(MockHandler mockHandler) {
        this.handler = mockHandler;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] objects) throws Throwable {
        // equals and hashCode are answered by identity instead of going to the mock handler
        if (UserManager.isEqualsMethod(method)) {
            // objects[0] is the single argument of equals, so a proxy equals only the very same
            // proxy instance, never a separate proxy.
            return proxy == objects[0];
        }
        if (UserManager.isHashCodeMethod(method)) {
            return System.identityHashCode(proxy);
        }
        InvokedMethod invokedMethod = new InvokedMethod(method);
        // One InvokedMethod fills both the MockitoMethod and the RealMethod slots, so call-through
        // uses the same reflected method. SequenceNumber.next() gives each invocation an
        // increasing order number.
        return this.handler.handle(new InvocationImpl(proxy, invokedMethod, objects, SequenceNumber.next(), invokedMethod, new LocationImpl()));
    }

    public MockHandler getHandler() {
        return this.handler;
    }

    public static class InvokedMethod implements MockitoMethod, RealMethod {
        public final Method method;

        public InvokedMethod(Method method) {
            this.method = method;
        }

        @Override
        public Method getJavaMethod() {
            return method;
        }

        @Override
        public Class<?>[] getParameterTypes() {
            return this.method.getParameterTypes();
        }

        @Override
        public boolean isAbstract() {
            return Modifier.isAbstract(this.method.getModifiers());
        }

        @Override
        public Class<?>[] getExceptionTypes() {
            return this.method.getExceptionTypes();
        }

        @Override
        public boolean isVarArgs() {
            return this.method.isVarArgs();
        }

        @Override
        public Object invoke(Object target, Object[] arguments) throws Throwable {
            // Used when the handler calls the real method: the wrapped Method is run on target
            // with the given arguments.
            return ReflectionInvoker.invoke(target, this.method, arguments);
        }

        @Override
        public Class<?> getReturnType() {
            return this.method.getReturnType();
        }

        @Override
        public String getName() {
            return this.method.getName();
        }
    }
}
