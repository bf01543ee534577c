/*
 * Runs a scheduled job registered in the sys_services table and records its outcome in that table.
 * run() first asks checkService whether the row exists, is enabled and, for a once-type service,
 * has not already succeeded in this process. If so, it stamps lastruntime, calls the subclass's
 * serviceRun, and writes successed, timelong and errmessage back, also sending any failure through
 * MessageMonitoringStation. Every run ends by calling restartErrService, which starts a background
 * scan for enabled services whose lastruntime is overdue and hands those rows to
 * InitService.addService.
 */
package common;

import common.data.Row;
import common.data.Rows;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import utility.tools.MessageMonitoringStation;

/**
 * 服务控制器
 * 需要注册在sys_services
 */
public abstract class ServiceController extends BaseClass implements Runnable {

	/**
	 * Holds the simple names of services whose serviceRun returned without throwing. It is static
	 * and in memory, so it is shared by all instances and threads and is empty again after a
	 * process restart.
	 */
	public static Set<String> serviceed = ConcurrentHashMap.newKeySet();
	
	@Override
	public void run() {
		
		String classname = this.getClass().getSimpleName();
		String errmsg = "";
		try {
			
			if (this.checkService(classname)) {
				logger.info("自动任务执行："+classname);
				//记录执行启动时间，用于监控异常停止的服务
				dbConnect.runSqlUpdate("update sys_services set lastruntime=now() where classname='" + classname + "'");

				// Starts at 1 and is set to 0 only in the catch, so the finally block records the
				// outcome of serviceRun alone.
				int successed = 1;
				String errmessage = "";
				long starttime = Calendar.getInstance().getTimeInMillis();
				
				try {
					
					this.serviceRun();
					
				} catch (Exception e) {
					
					e.printStackTrace();
					successed = 0;
					errmsg ="\n自动任务执行异常！"+
							"\n任务名称："+classname+
							"\n异常原因："+e.getMessage()+
							"\n异常位置：\n"+e.getStackTrace()[0].toString()+
							"\n\n相关人员请及时处理！";
					errmessage = e.getMessage()+"\n"+e.getStackTrace()[0].toString();
					
					//发送异常信息
					MessageMonitoringStation.send(errmsg);
					
				} finally {
					try {
						if (successed==1) {
							serviceed.add(classname);
						}
						// Elapsed milliseconds, also stored when serviceRun threw; for example, a
						// start at 1000 and an end at 3500 give 2500.
						long timelong = Calendar.getInstance().getTimeInMillis()-starttime;
						//转义错误内容中的引号和反斜杠，避免破坏SQL语句
						String escapedErrmessage = errmessage.replace("\\", "\\\\").replace("'", "''");
						dbConnect.runSqlUpdate("update sys_services set successed="+successed+",timelong="+timelong+",errmessage='"+escapedErrmessage+"' where classname='" + classname + "'");
										
					} catch (YosException e) {
						e.printStackTrace();
					}
				}
				
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
			errmsg ="\n自动任务执行异常！"+
			"\n任务名称："+classname+
			"\n异常原因："+e.getMessage()+
			"\n异常位置：\n"+e.getStackTrace()[0].toString()+
			"\n\n相关人员请及时处理！";
			
			MessageMonitoringStation.send(errmsg);
			
		} finally {
			
			// Runs after every attempt, including skipped and failed ones, so the overdue-service
			// scan keeps being triggered.
			restartErrService();

		}
	}
	
	
	/**
	 * 后台服务主程序
	 * 抛出异常则记录为未成功
	 */
	public abstract void serviceRun() throws Exception;
	
	private boolean checkService(String classname) throws YosException {
		Rows rows = dbConnect.runSqlQuery("select isused,type from sys_services where classname='"+classname+"'");
		//如果服务未注册或者服务未启用，返回false
		if (rows.isEmpty()) {
			
			return false;
		
		} else {
			
			if (rows.get(0).getBoolean("isused")) {
				
				//如果服务为一次性服务，且已经执行过，返回false
				if (rows.get(0).getString("type").equalsIgnoreCase("once") && serviceed.contains(classname)) {
					
					return false;
					
				} 
				
				return true;
				
			} else {
				
				return false;
				
			}
		}
	}
	
	
	
	private static volatile boolean isrestartrunning = false;
	private static synchronized void restartErrService() {
		
		// The flag is cleared only in the scan thread's finally, after its ten-minute sleep, so a
		// new scan starts at most about every ten minutes.
		if (isrestartrunning) return;
		
		isrestartrunning = true;
		
		/**
		 * 开启重启服务线程
		 */
		new Thread(()->{

			try {
				
				Rows rows = dbConnect.runSqlQuery("select * from sys_services where isused=1 and DATE_ADD(lastruntime,INTERVAL 10 MINUTE)<now()");
				
				for (Row row : rows) {
					
					String type = row.getString("type");
					int count = row.getInteger("count")<=0?1:row.getInteger("count");
					Date lastruntime = row.getDate("lastruntime");

					if (lastruntime!=null) {
						
						boolean isstop = false;
						
						switch (type) {
						case "second":
							// The limit is five intervals for seconds (count 30 gives 150000 ms)
							// and two for the other types. Any other type never restarts.
							if (Calendar.getInstance().getTimeInMillis()-lastruntime.getTime()>1000*count*5) {
								isstop  = true;
							}
							break;
						case "minute":
							if (Calendar.getInstance().getTimeInMillis()-lastruntime.getTime()>60000*count*2) {
								isstop  = true;
							}
							break;
						case "hour":
							if (Calendar.getInstance().getTimeInMillis()-lastruntime.getTime()>3600000L*count*2) {
								isstop  = true;
							}
							break;
						case "day":
							if (Calendar.getInstance().getTimeInMillis()-lastruntime.getTime()>86400000L*count*2) {
								isstop  = true;
							}
							break;
						}
						
			
						if (isstop) {
							
							logger.info("自动任务重启："+row.getString("classname"));
							InitService.addService(row);
							
						}
					}
				}
				
				Thread.sleep(600000);
				
			} catch (Exception e) {
				
				e.printStackTrace();
				
			} finally {
				
				isrestartrunning = false;
				
			}
		}).start();
	}
	
}
