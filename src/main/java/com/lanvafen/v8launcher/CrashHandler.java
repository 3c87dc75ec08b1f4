/*
 * Installs itself as the default uncaught-exception handler when constructed and keeps the handler
 * it replaced. Each uncaught throwable then goes to the CrashReporter and on to that earlier
 * handler. setReporter must be called before any crash arrives, since reportException uses the
 * field without a check.
 */
package com.lanvafen.v8launcher;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 之前的默认UncaughtException处理器
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    
    private CrashReporter reporter;

    public CrashHandler() {
        if(Thread.getDefaultUncaughtExceptionHandler() != this) {
            // 获取之前的默认UncaughtException处理器
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            // 设置该CrashHandler为程序的默认处理器
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * 把异常交给报告器处理
     * @param ex
     */
    private void reportException(Throwable ex) {
        // With detail off the reporter is still told of the crash, but gets null in place of the
        // throwable.
        if(Config.reportCrashDetail) {
            reporter.report(ex);
        } else {
            reporter.report(null);
        }
    }

    public void setReporter(CrashReporter reporter) {
        this.reporter = reporter;
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        reportException(ex);
        
        // 再交给之前的默认异常处理器处理
        if(defaultHandler != null && defaultHandler != Thread.getDefaultUncaughtExceptionHandler()) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

}
