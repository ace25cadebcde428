/*
 * Copies this process's logcat output onto the end of logcat.txt in the app's files directory,
 * using a background daemon thread. getInstance keeps one shared helper per files directory, and
 * start launches that helper's reader thread at most once.
 */
package cc.sp.app_spgame;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * 把应用的 logcat 输出追加写入 files 目录下的 logcat.txt（每个 files 目录一个实例，只启动一次）
 */
public class LogcatHelper {

    private static LogcatHelper instance;
    private final File logFile;
    private Thread dumper;

    private LogcatHelper(File logFile) {
        this.logFile = logFile;
    }

    public static synchronized LogcatHelper getInstance(Context context) {
        File file = new File(context.getFilesDir(), "logcat.txt");
        // The full paths are compared, so a context with a different files directory gets a new
        // helper whose thread has not started.
        if (instance == null || !instance.logFile.equals(file)) {
            instance = new LogcatHelper(file);
        }
        return instance;
    }

    public synchronized void start() {
        // A repeat call returns here. Once dumper is set it is never cleared, so even a thread
        // that ended on an I/O error is not restarted.
        if (dumper != null) {
            return;
        }
        dumper = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Runtime.getRuntime().exec("logcat").getInputStream(), StandardCharsets.UTF_8));
                 Writer out = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8)) {
                String line;
                while ((line = in.readLine()) != null) {
                    out.write(line + "\n");
                    // Flushing each line keeps the file current if the process dies.
                    out.flush();
                }
            } catch (IOException e) {
                Log.e("LogcatHelper", "logcat 写入失败: " + e);
            }
        });
        dumper.setDaemon(true);
        dumper.start();
    }
}
