package com.melmetra.xpro.syncservice;

import com.melmetra.xpro.sync.SyncConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is the the starting point of the SyncService. It loads the
 * necessary configurations, starts the thread of the SyncService and listens
 * on the shutdown port for incoming shutdown requests.
 */
public class SyncService implements SyncConstants {

    /**
     * The logger
     */
    private static final Logger logger = LoggerFactory.getLogger(SyncService.class.getName());

    /**
     * the default shutdown command
     */
    protected static final String DEFAULT_SHUTDOWN_COMMAND = "SHUTDOWN";

    /**
     * the default shutdown port
     */
    protected static final String DEFAULT_SHUTDOWN_PORT = "6128";

    /**
     * home directory of the sync service
     */
    protected static String homeDirectory;

    /**
     * the path to the configurations file
     */
    protected File sourceConfigFilePath;

    /**
     * the state of the interruption
     */
    protected volatile boolean interrupted;

    /**
     * the sync thread
     */
    protected Thread syncThread;

    /**
     * called by the Operation system whenever the SyncService is started.
     * this method is responsible for the creation and configuration of
     * the SyncService as well as the calling of the <code>doSynchronize</code>
     * method
     *
     * @param args the arguments
     */
    public static void main(String args[]) {
        try {
            boolean start = false;

            // check command line arguments
            if (args.length == 0) {
                // unknown command
                throw new Exception();
            } else if (!args[0].startsWith("-")) {
                // the first parameter should be syncer home directory
                homeDirectory = args[0];

                // in this case the second argument declares
                // the process to run or to stop
                if ("-run".equals(args[1])) {
                    start = true;
                } else if ("-shutdown".equals(args[1])) {
                    start = false;
                } else {
                    throw new Exception();
                }
            } else {
                // set user's working directory as syncer home directory
                homeDirectory = System.getProperty("user.dir");

                // in this case the first parameter declares
                // the process to run or to stop, the syncer home
                // directory will be the current working directory
                if ("-run".equals(args[0])) {
                    start = true;
                } else if ("-shutdown".equals(args[0])) {
                    start = false;
                } else {
                    throw new Exception();
                }
            }

            // start or stop sync service
            SyncService service = new SyncService();
            if (start) {
                service.startService();
            } else {
                service.stopService();
            }

        } catch (Exception x) {
            // unknown command
            System.out.println("Usage:");
            System.out.println("  -run");
            System.out.println("  -shutdown");
        }
    }

    /**
     * starts the sync service
     */
    private void startService() {
        try {
            // set log home directory
            System.setProperty("logs.home", homeDirectory + File.separator + "logs");

            // greeting and starting
            String buildNumber = readBuildNumber();
            logger.info("SyncService - Build " + buildNumber);
            System.out.println("SyncService - " + buildNumber);
            logger.info("starting...");
            System.out.println("starting...");

            // read config file
            Properties props = readPropertyFile(getSyncServiceHome(), logger);

            // initialize shutdown communication
            String shutdownCommand = getShutdownCommand(props);
            int port = getShutdownPort(props);

            // create an instance of the SyncCall
            HttpSyncCall call = new HttpSyncCall();
            call.config(props);

            // read sync source parameter
            String sourceClassName = props.getProperty("sync.source.class");
            if (sourceClassName == null) {
                throw new Exception("Property <sync.source.class> not found");
            }

            String configFile = props.getProperty("sync.source.configfile");
            if (configFile == null) {
                throw new Exception("Property <sync.source.configfile> not found");
            }
            sourceConfigFilePath = new File(configFile);
            // A config path that does not exist as given is retried relative to the config
            // directory under home.
            if (!sourceConfigFilePath.exists()) {
                // create file as relative to config path
                sourceConfigFilePath = new File(getSyncServiceHome(),
                        "config" + File.separator + configFile);
            }

            // create an instance of the given SyncSource
            Class sourceClass = Class.forName(sourceClassName);
            // The class needs a public no-argument constructor and must implement SyncSource,
            // otherwise startup fails.
            final SyncSource source = (SyncSource) sourceClass.newInstance();
            source.configure(call, sourceConfigFilePath);

            // start synchronization thread
            interrupted = false;
            syncThread = new Thread("SyncService") {
                public void run() {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yy HH:mm:ss");

                    while (!interrupted) {
                        try {
                            logger.debug("synchronize...");
                            System.out.println(
                                formatter.format(new Date(System.currentTimeMillis())) + " synchronize...");
                            source.open();
                            source.doSynchronize();
                        } catch (SyncCallException x) {
                            String msg = x.getMessage();
                            // Known partner error codes arrive as the exception message and are
                            // replaced by readable text.
                            if ("SYNC_AGENT_INACTIVE_EXCEPTION".equals(msg)) {
                                msg = "No sync agent running on host ["
                                        + call.getCallTarget() + "], Maybe no valid license?";
                            } else if ("PERMISSION_DENIED_EXCEPTION".equals(msg)) {
                                String ip = "Unknown Host";
                                try {
                                    ip = InetAddress.getLocalHost().getHostAddress();
                                } catch (Exception x1) {
                                    // leave default IP
                                }
                                msg = "Permission denied [SourceName: " + source.getSyncSourceName() +
                                "; IP-Address: " + ip + "] from host [" + call.getCallTarget() + "]";
                            }

                            logger.error(msg, x);
                            System.err.println(msg);
                            x.printStackTrace();
                        } catch (FatalSyncSourceException x) {
                            // A fatal source error stops the loop after this run; the shutdown
                            // listener still keeps waiting for its command.
                            interrupted = true;
                            logger.error(x.getMessage(), x);
                            System.err.println(x.getMessage());
                            x.printStackTrace();
                        } catch (SyncSourceException x) {
                            logger.error(x.getMessage(), x);
                            System.err.println(x.getMessage());
                            x.printStackTrace();
                        } finally {
                            try {
                                // The source is closed after every run, including failed ones, so
                                // each loop reopens it.
                                source.close();
                            } catch (SyncSourceException x) {
                                logger.error(x.getMessage(), x);
                                System.err.println(x.getMessage());
                                x.printStackTrace();
                            }
                        }

                        try {
                            // sync interval is in milliseconds
                            if (!interrupted) {
                                // The sleep is skipped once interrupted so shutdown does not wait
                                // a full interval.
                                Thread.sleep(source.getSyncInterval());
                            }
                        } catch (InterruptedException x) {
                            // okay, only synchronization will terminate early
                        }
                    }

                    System.out.println("stopped...");
                }
            };
            syncThread.start();

            // open shutdown port
            if (port != -1) {
                // Binding to the loopback address accepts shutdown commands only from the local
                // host.
                ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName(null));
                while (!interrupted) {
                    try {
                        // wait for shutdown command
                        Socket s = ss.accept();

                        InputStream is = s.getInputStream();
                        // Only as many bytes as the command length are compared, and a single read
                        // may return fewer, in which case the command is not matched.
                        byte[] ba = new byte[shutdownCommand.length()];
                        is.read(ba);
                        if (shutdownCommand.equals(new String(ba))) {
                            interrupted = true;
                            // Interrupting the thread wakes it from its sleep so it can see the
                            // flag and exit.
                            syncThread.interrupt();

                            logger.info("shutdown...");
                            System.out.println("shutdown...");
                        }
                        is.close();
                        s.close();
                    } catch (Exception x) {
                        if (logger != null) {
                            logger.error("error", x);
                        }
                        System.err.println(x);
                    }
                }
            }
        } catch (Exception x) {
            if (logger != null) {
                logger.error("fatal error", x);
            }
            System.err.println(x);
        }
    }

    public static String getSyncServiceHome() {
        return homeDirectory;
    }

    /**
     * stops the running SyncService by sending the shutdown command
     */
    private void stopService() {
        System.out.println("shutdown...");
        try {
            // read config file
            Properties props = readPropertyFile(getSyncServiceHome(), null);

            // initialize shutdown communication
            String shutdownCommand = getShutdownCommand(props);
            int port = getShutdownPort(props);

            Socket s = new Socket();
            // The shutdown command goes to the loopback port read from the same config file, so
            // both sides must use the same config.
            s.connect(
                new InetSocketAddress(InetAddress.getByName(null), port));
            OutputStream os = s.getOutputStream();
            os.write(shutdownCommand.getBytes());
            os.close();
            s.close();
            System.out.println("ok");
        } catch (Exception x) {
            System.err.println(x);
        }
    }

    private static String getShutdownCommand(Properties props) {
        return props.getProperty("sync.shutdown.command", DEFAULT_SHUTDOWN_COMMAND);
    }

    private static int getShutdownPort(Properties props) throws Exception {
        String portProp = props.getProperty("sync.shutdown.port", DEFAULT_SHUTDOWN_PORT);
        try {
            return Integer.parseInt(portProp);
        } catch (Exception x) {
            throw new Exception("Property <sync.shutdown.port> ["
                    + portProp + "] is not a number");
        }
    }

    private static Properties readPropertyFile(String homePath, Logger logger) throws Exception {
        File configFilePath = new File(homePath,
                "config" + File.separator + "config.properties");
        if (logger != null) {
            logger.info("reading config file [" + configFilePath.getPath() + "]");
        }
        System.out.println("reading config file [" + configFilePath.getPath() + "]");
        Properties props = new Properties();
        props.load(new FileInputStream(configFilePath));
        return props;
    }

    /**
     * read the application build number
     *
     * @return the application build number as string
     */
    private String readBuildNumber() {
        try {
            Properties props = new Properties();
            props.load(getClass().getResourceAsStream("/com/melmetra/xpro/version.properties"));
            return props.getProperty("melmetra.version");
        } catch (Exception x) {
            x.printStackTrace();
            return "unknown";
        }
    }

}
