package xcv.sde.ws.update;

/**
 * AppUpdateInfo 是一个JavaBean用来封装应用升级信息
 */
public class AppUpdateInfo {
}
