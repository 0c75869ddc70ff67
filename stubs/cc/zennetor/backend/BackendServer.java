// Stand-in for the app's backend server (its HTTP API at ServerConfig.baseUrl), which can't be had.
// A plain Java program (JDK and fastjson only): run cc.zennetor.backend.BackendServer, or start it
// from a test with BackendServer.start(httpPort, chatPort). It listens on 127.0.0.1; main reads the
// system properties backend.httpPort (default 2080) and backend.chatPort (default 5001). The update
// check answers backend.latestVersion (default "2"), backend.updateLog and backend.updateUrl (default
// ""), read at each check. State is kept in memory. Billing is a stand-in: nothing over HTTP can make
// an account paid or VIP or give it diamonds; only the Java calls setPaid, setVip and addDiamonds can.
package cc.zennetor.backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer
{
	/** Rows of list answers (and packets of a chat batch) are joined by the line break the callers split on. */
	static final String ROW_DELIMITER = "\n";
	static final int PAGE_SIZE = 10;
	static final int CONTACT_PRICE = 50;
	static final String PASSWORD_RULE = "^[a-zA-Z]\\w{5,17}$";
	static final String PAY_MENU = "微信支付|支付宝支付";

	static class Account
	{
		int id;
		String phone, password, nickname, gender, age, location, height, weight = "", myType, likeType, friendType, starSign;
		String wechat = "", qq = "", signature = "", avatar = "";
		int diamonds, greetings;
		boolean paid;
		LocalDate vipUntil;
	}

	static class Post
	{
		int id;
		Account author;
		String title, content, picture, time;
		boolean deleted;
	}

	static class Upload
	{
		String fileName;
		byte[] data;
	}

	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	final List<Post> posts = new ArrayList<Post>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Set<String> verifiedPhones = new HashSet<String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final SecureRandom random = new SecureRandom();
	int nextAccountId = 10001, nextPostId = 1, nextFileId = 1;

	HttpServer http;
	ChatServer chat;

	public static void main(String[] args) throws IOException
	{
		BackendServer server = start(Integer.getInteger("backend.httpPort", 2080), Integer.getInteger("backend.chatPort", 5001));
		System.out.println("Backend stand-in: HTTP http://127.0.0.1:" + server.httpPort() + ", chat 127.0.0.1:" + server.chatPort());
	}

	/** Starts both servers on 127.0.0.1; a port of 0 takes a free one (see httpPort, chatPort). */
	public static BackendServer start(int httpPort, int chatPort) throws IOException
	{
		BackendServer server = new BackendServer();
		server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
		server.http.createContext("/", server::handle);
		server.http.start();
		server.chat = new ChatServer(server, chatPort);
		return server;
	}

	public int httpPort()
	{
		return http.getAddress().getPort();
	}

	public int chatPort()
	{
		return chat.port();
	}

	public void stop()
	{
		http.stop(0);
		chat.close();
	}

	// ---- test-only calls (no HTTP path does these) ----

	public synchronized void setPaid(String phone, boolean paid)
	{
		accounts.get(phone).paid = paid;
	}

	public synchronized void addDiamonds(String phone, int n)
	{
		accounts.get(phone).diamonds += n;
	}

	/** Makes the account VIP until the date, that day included; null ends it. */
	public synchronized void setVip(String phone, LocalDate until)
	{
		accounts.get(phone).vipUntil = until;
	}

	/** The code last sent to the phone and not yet used, or null. */
	public synchronized String lastSmsCode(String phone)
	{
		return smsCodes.get(phone);
	}

	/** Creates an unpaid account directly, with a made-up profile (WeChat wx_PHONE); returns its ID. */
	public synchronized int register(String phone, String password, String nickname, String gender)
	{
		Account a = new Account();
		a.phone = phone;
		a.password = password;
		a.nickname = nickname;
		a.gender = gender;
		a.age = "25";
		a.location = "广东省-深圳市-南山区";
		a.height = "170";
		a.myType = "阳光";
		a.likeType = "温柔";
		a.friendType = "可以";
		a.starSign = "白羊座";
		a.wechat = "wx_" + phone;
		return add(a);
	}

	int add(Account a)
	{
		a.id = nextAccountId++;
		accounts.put(a.phone, a);
		return a.id;
	}

	/** An account by its phone number or its ID. */
	synchronized Account find(String phoneOrId)
	{
		Account a = accounts.get(phoneOrId);
		if (a != null) return a;
		for (Account b : accounts.values())
			if (String.valueOf(b.id).equals(phoneOrId)) return b;
		return null;
	}

	synchronized void countGreeting(String phone)
	{
		Account a = accounts.get(phone);
		if (a != null) a.greetings++;
	}

	// ---- HTTP ----

	void handle(HttpExchange ex) throws IOException
	{
		try
		{
			Map<String, String> form = new HashMap<String, String>();
			Map<String, Upload> uploads = new HashMap<String, Upload>();
			readForm(ex, form, uploads);
			String path = ex.getRequestURI().getPath();
			byte[] file;
			String answer;
			synchronized (this)
			{
				file = files.get(path);
				answer = file == null ? route(path, form, uploads) : null;
			}
			if (file != null) reply(ex, 200, URLConnection.guessContentTypeFromName(path), file);
			else if (answer == null) reply(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			else if (path.startsWith("/pay/")) reply(ex, 200, "text/html; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
			else reply(ex, 200, answer.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			reply(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException
	{
		if (type != null) ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The answer to one path, or null for an unknown path. */
	String route(String path, Map<String, String> f, Map<String, Upload> up)
	{
		switch (path)
		{
		case "/hqgxsj":
			return json("最新版本", System.getProperty("backend.latestVersion", "2"), "更新内容", System.getProperty("backend.updateLog", ""),
					"更新地址", System.getProperty("backend.updateUrl", ""));
		case "/api/yzm":
			return sendSmsCode(f.get("手机号"));
		case "/api/sjh":
			return verifyPhone(f.get("手机号"), f.get("验证码"), f.get("密码"));
		case "/api/nc":
			return checkNickname(f.get("昵称"));
		case "/api/zc":
			return registerAccount(f, up.get("tx"));
		case "/api/dl":
			return login(f.get("手机号"), f.get("密码"));
		case "/api/xgmm":
			return resetPassword(f.get("手机号"), f.get("验证码"), f.get("密码"));
		case "/api/zfsj":
			return json("按钮", "¥99.00 ¥19.90 立即开通", "标题1", "开通会员，畅享全部功能", "标题2", "无限浏览附近的人",
					"标题3", "发布星球动态", "标题4", "与心动的人畅聊", "菜单", PAY_MENU);
		case "/cx/zc/zf":
			return payCheck(f.get("手机号"), f.get("密码"));
		case "/pay/api/zc/zf":
			return payPage(f.get("user"), f.get("fs"), f.get("ts"));
		case "/api/zck/user":
			return userInfo(f.get("手机号"), f.get("密码"));
		case "/api/zck/hd":
			return members(f.get("手机号"), offset(f.get("id")));
		case "/api/zck/xq":
			return postRows(null, offset(f.get("id")));
		case "/api/wd/wddt":
			return accounts.containsKey(f.get("手机号")) ? postRows(accounts.get(f.get("手机号")), offset(f.get("id"))) : "";
		case "/api/zck/fbxq":
			return publish(f, up.get("配图"));
		case "/api/wd/scdt":
			return deletePost(f);
		case "/api/zck/xggrzl":
			return editProfile(f, up.get("头像"));
		case "/api/zck/xggxqm":
			return editSignature(f);
		case "/api/zck/xglxfs":
			return editContact(f);
		case "/cx/zl/tr":
			return profile(find(str(f.get("ID"))));
		case "/cx/lxfs":
			return viewContact(f);
		default:
			return null;
		}
	}

	// ---- account and login ----

	static boolean validPhone(String phone)
	{
		return phone != null && phone.matches("^1\\d{10}$");
	}

	String sendSmsCode(String phone)
	{
		if (!validPhone(phone)) return result(false, 0, "请输入正确手机号");
		String code = String.valueOf(100000 + random.nextInt(900000));
		smsCodes.put(phone, code);
		System.out.println("[SMS gateway] to " + phone + ": 您的验证码是 " + code + "，请勿泄露。");
		return result(true, 0, "验证码已发送");
	}

	/** Uses up the code when it matches. */
	boolean takeCode(String phone, String code)
	{
		if (code == null || !code.equals(smsCodes.get(phone))) return false;
		smsCodes.remove(phone);
		return true;
	}

	String verifyPhone(String phone, String code, String password)
	{
		if (!validPhone(phone)) return result(false, 0, "手机号输入错误");
		if (accounts.containsKey(phone)) return result(false, 0, "该手机号已注册，请直接登录");
		if (password == null || !password.matches(PASSWORD_RULE)) return result(false, 0, "请输入6-18位长度字母开头密码");
		if (!takeCode(phone, code)) return result(false, 0, "验证码错误");
		verifiedPhones.add(phone);
		return result(true, 0, "验证成功");
	}

	String nicknameProblem(String nickname)
	{
		if (nickname == null || nickname.length() < 2 || nickname.length() > 10) return "请输入2-10位长度的昵称";
		for (Account a : accounts.values())
			if (a.nickname.equals(nickname)) return "昵称已被使用";
		return null;
	}

	String checkNickname(String nickname)
	{
		String problem = nicknameProblem(nickname);
		return problem != null ? result(false, 0, problem) : result(true, 0, "昵称可用");
	}

	String registerAccount(Map<String, String> f, Upload avatar)
	{
		String phone = f.get("手机号");
		if (!verifiedPhones.contains(phone)) return result(false, 0, "请先验证手机号");
		if (accounts.containsKey(phone)) return result(false, 0, "该手机号已注册，请直接登录");
		if (str(f.get("密码")).matches(PASSWORD_RULE) == false) return result(false, 0, "密码错误请重新输入");
		String problem = nicknameProblem(f.get("昵称"));
		if (problem != null) return result(false, 0, problem);
		if (avatar == null) return result(false, 0, "头像上传失败，请重新选择头像");
		for (String key : new String[] { "性别", "年龄", "坐标", "身高", "用户类型", "喜欢类型", "线下交友", "用户星座" })
			if (str(f.get(key)).isEmpty()) return result(false, 0, "资料不完整：" + key);
		Account a = new Account();
		a.phone = phone;
		a.password = f.get("密码");
		a.nickname = f.get("昵称");
		a.gender = f.get("性别");
		a.age = f.get("年龄");
		a.location = f.get("坐标");
		a.height = f.get("身高");
		a.myType = f.get("用户类型");
		a.likeType = f.get("喜欢类型");
		a.friendType = f.get("线下交友");
		a.starSign = f.get("用户星座");
		a.wechat = str(f.get("微信"));
		a.qq = str(f.get("QQ"));
		a.avatar = save(avatar);
		add(a);
		verifiedPhones.remove(phone);
		return result(true, 1, "注册成功");
	}

	String login(String phone, String password)
	{
		Account a = accounts.get(phone);
		if (a == null) return result(false, 0, "账号不存在");
		if (!a.password.equals(password)) return result(false, 0, "密码错误");
		return result(true, a.paid ? 2 : 1, a.paid ? "登录成功" : "登录成功，请先开通账号");
	}

	String resetPassword(String phone, String code, String password)
	{
		if (!accounts.containsKey(phone)) return result(false, 0, "账号不存在");
		if (password == null || !password.matches(PASSWORD_RULE)) return result(false, 0, "请输入6-18位长度字母开头密码");
		if (!takeCode(phone, code)) return result(false, 0, "验证码错误");
		accounts.get(phone).password = password;
		return result(true, 0, "密码修改成功");
	}

	/** The account if the phone and password match, else null. */
	Account auth(Map<String, String> f)
	{
		Account a = accounts.get(f.get("手机号"));
		return a != null && a.password.equals(f.get("密码")) ? a : null;
	}

	static String loginExpired()
	{
		return result(false, -9, "登录已失效，请重新登录");
	}

	// ---- billing stand-in ----

	String payCheck(String phone, String password)
	{
		Account a = accounts.get(phone);
		if (a == null || !a.password.equals(password)) return result(false, -9, "账号或密码错误");
		return a.paid ? result(true, 2, "支付成功") : result(false, 1, "未支付");
	}

	/** The page the payment web view loads. Only an activation order of a paid account reads as paid. */
	String payPage(String phone, String method, String days)
	{
		Account a = accounts.get(phone);
		String order = str(days).isEmpty() ? "开通账号" : "会员 " + days + " 天";
		String status;
		if (a == null) status = "账号不存在";
		else if (a.paid && str(days).isEmpty()) status = "支付成功";
		else status = "订单未支付：这是演示服务器，不接收付款。";
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(status) + "</title></head><body>"
				+ "<h3>" + escape(order) + "</h3><p>账号：" + escape(str(phone)) + "</p><p>支付方式：" + escape(str(method)) + "</p>"
				+ "<p id=\"status\">" + escape(status) + "</p></body></html>";
	}

	static boolean vip(Account a)
	{
		return a.vipUntil != null && !a.vipUntil.isBefore(LocalDate.now());
	}

	// ---- profile ----

	String userInfo(String phone, String password)
	{
		Account a = accounts.get(phone);
		if (a == null || !a.password.equals(password)) return loginExpired();
		int postCount = 0;
		for (Post p : posts)
			if (p.author == a && !p.deleted) postCount++;
		JSONObject info = object("头像", a.avatar, "ID", String.valueOf(a.id), "昵称", a.nickname, "性别", a.gender, "年龄", a.age,
				"地址", a.location, "身高", a.height, "体重", a.weight, "用户星座", a.starSign, "用户类型", a.myType,
				"喜欢类型", a.likeType, "线下交友", a.friendType, "微信", a.wechat, "QQ", a.qq, "个性签名", a.signature,
				"会员", vip(a) ? a.vipUntil + "到期" : "", "钻石数量", String.valueOf(a.diamonds), "动态次数", String.valueOf(postCount),
				"招呼次数", String.valueOf(a.greetings), "支付菜单", PAY_MENU);
		return result(true, 0, info.toJSONString());
	}

	/** Another user's public profile; contact details only say whether they are set. Unknown ID: empty body. */
	String profile(Account a)
	{
		if (a == null) return "";
		return json("头像", a.avatar, "昵称", a.nickname, "签名", a.signature, "类型", a.myType, "线下", a.friendType,
				"喜欢", a.likeType, "星座", a.starSign, "坐标", a.location, "微信", a.wechat.isEmpty() ? "" : "******",
				"QQ", a.qq.isEmpty() ? "" : "******");
	}

	String editProfile(Map<String, String> f, Upload avatar)
	{
		Account a = auth(f);
		if (a == null) return loginExpired();
		String[][] fields = { { "年龄", null }, { "坐标", null }, { "星座", null }, { "身高", null }, { "体重", null },
				{ "交友类型", null }, { "喜欢类型", null }, { "我的类型", null } };
		boolean changed = avatar != null;
		for (String[] field : fields)
		{
			field[1] = str(f.get(field[0]));
			changed |= !field[1].isEmpty();
		}
		if (!changed) return result(false, 0, "没有修改任何资料");
		if (!fields[0][1].isEmpty()) a.age = fields[0][1];
		if (!fields[1][1].isEmpty()) a.location = fields[1][1];
		if (!fields[2][1].isEmpty()) a.starSign = fields[2][1];
		if (!fields[3][1].isEmpty()) a.height = fields[3][1];
		if (!fields[4][1].isEmpty()) a.weight = fields[4][1];
		if (!fields[5][1].isEmpty()) a.friendType = fields[5][1];
		if (!fields[6][1].isEmpty()) a.likeType = fields[6][1];
		if (!fields[7][1].isEmpty()) a.myType = fields[7][1];
		if (avatar != null) a.avatar = save(avatar);
		return result(true, 0, "资料修改成功");
	}

	String editSignature(Map<String, String> f)
	{
		Account a = auth(f);
		if (a == null) return loginExpired();
		String signature = str(f.get("个性签名"));
		if (signature.length() > 20) return result(false, 0, "个性签名不能超过20个字");
		a.signature = signature;
		return result(true, 0, "个性签名修改成功");
	}

	String editContact(Map<String, String> f)
	{
		Account a = auth(f);
		if (a == null) return loginExpired();
		String wechat = str(f.get("微信")), qq = str(f.get("QQ"));
		if (wechat.isEmpty() && qq.isEmpty()) return result(false, 0, "请留下微信或者QQ");
		if (wechat.length() > 20 || qq.length() > 12) return result(false, 0, "联系方式过长");
		a.wechat = wechat;
		a.qq = qq;
		return result(true, 0, "联系方式修改成功");
	}

	/** Costs CONTACT_PRICE diamonds each time; the answer's message is "WeChat/nQQ". */
	String viewContact(Map<String, String> f)
	{
		Account a = auth(f);
		if (a == null) return loginExpired();
		Account target = find(str(f.get("id")));
		if (target == null) return result(false, 0, "用户不存在");
		if (target.wechat.isEmpty() && target.qq.isEmpty()) return result(false, 0, "对方没有留下联系方式");
		if (a.diamonds < CONTACT_PRICE) return result(false, 0, "钻石不足，查看联系方式需要" + CONTACT_PRICE + "颗钻石");
		a.diamonds -= CONTACT_PRICE;
		return result(true, 0, target.wechat + "/n" + target.qq);
	}

	// ---- lists and posts ----

	/** The id the lists send is the number of rows they already hold. */
	static int offset(String id)
	{
		try
		{
			return Math.max(0, Integer.parseInt(str(id).trim()));
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/** Other members, newest first. */
	String members(String phone, int offset)
	{
		List<String> rows = new ArrayList<String>();
		List<Account> all = new ArrayList<Account>(accounts.values());
		for (int i = all.size() - 1; i >= 0; i--)
		{
			Account a = all.get(i);
			if (a.phone.equals(phone)) continue;
			rows.add(json("ID", String.valueOf(a.id), "头像路径", a.avatar, "昵称", a.nickname, "性别", a.gender, "年龄", a.age,
					"星座", a.starSign, "会员", vip(a) ? "1" : "0", "地址", a.location, "身高", a.height, "体重", a.weight));
		}
		return page(rows, offset);
	}

	/** Posts not deleted, newest first; of one author when author is given. */
	String postRows(Account author, int offset)
	{
		List<String> rows = new ArrayList<String>();
		for (int i = posts.size() - 1; i >= 0; i--)
		{
			Post p = posts.get(i);
			if (p.deleted || (author != null && p.author != author)) continue;
			JSONObject row = object("ID", p.id, "用户ID", p.author.id, "头像地址", p.author.avatar, "昵称", p.author.nickname,
					"性别", p.author.gender, "年龄", p.author.age, "发布时间", p.time, "标题", p.title, "内容", p.content, "配图", p.picture);
			rows.add(row.toJSONString());
		}
		return page(rows, offset);
	}

	static String page(List<String> rows, int offset)
	{
		if (offset >= rows.size()) return "";
		return String.join(ROW_DELIMITER, rows.subList(offset, Math.min(rows.size(), offset + PAGE_SIZE)));
	}

	String publish(Map<String, String> f, Upload picture)
	{
		Account a = auth(f);
		if (a == null) return loginExpired();
		String title = str(f.get("标题")), content = str(f.get("内容"));
		if (title.isEmpty() && content.isEmpty() && picture == null) return result(false, 0, "不能发布空星球");
		Post p = new Post();
		p.id = nextPostId++;
		p.author = a;
		p.title = title;
		p.content = content;
		p.picture = picture == null ? "" : save(picture);
		p.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		posts.add(p);
		return result(true, 0, "星球发布成功");
	}

	String deletePost(Map<String, String> f)
	{
		Account a = auth(f);
		if (a == null) return loginExpired();
		for (Post p : posts)
		{
			if (String.valueOf(p.id).equals(f.get("id")) && p.author == a)
			{
				if (p.deleted) return result(false, 0, "这星球已经被删除");
				p.deleted = true;
				return result(true, 0, "删除成功");
			}
		}
		return result(false, 0, "星球不存在");
	}

	/** Keeps an uploaded file and returns the relative path it is served at. */
	String save(Upload upload)
	{
		Matcher m = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(str(upload.fileName));
		String path = "/upload/" + (nextFileId++) + (m.find() ? "." + m.group(1).toLowerCase() : ".jpg");
		files.put(path, upload.data);
		return path;
	}

	// ---- request reading ----

	/** Query string, then the body: multipart/form-data (files into uploads) or k=v&k=v text, URL-encoded or not. */
	static void readForm(HttpExchange ex, Map<String, String> form, Map<String, Upload> uploads) throws IOException
	{
		parsePairs(ex.getRequestURI().getRawQuery(), form);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = str(ex.getRequestHeaders().getFirst("Content-Type"));
		Matcher boundary = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
		if (type.toLowerCase().startsWith("multipart/") && boundary.find())
			parseMultipart(body, boundary.group(1), form, uploads);
		else
			parsePairs(new String(body, StandardCharsets.UTF_8), form);
	}

	static void parsePairs(String text, Map<String, String> form)
	{
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq < 0) form.put(decode(pair), "");
			else form.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
		}
	}

	/** Form decoding; text that is not valid URL encoding is kept as it is. */
	static String decode(String s)
	{
		try
		{
			return URLDecoder.decode(s, "UTF-8");
		}
		catch (IllegalArgumentException | IOException e)
		{
			return s;
		}
	}

	static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, Upload> uploads)
	{
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		Pattern namePattern = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
		Pattern filePattern = Pattern.compile("(?i)filename=\"([^\"]*)\"");
		int at = indexOf(body, delimiter, 0);
		while (at >= 0)
		{
			int start = at + delimiter.length + 2;
			int next = indexOf(body, delimiter, start);
			int headerEnd = indexOf(body, blank, start);
			if (next < 0 || headerEnd < 0 || headerEnd > next) break;
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
			Matcher name = namePattern.matcher(headers);
			Matcher file = filePattern.matcher(headers);
			if (name.find())
			{
				String key = decode(name.group(1));
				if (file.find())
				{
					Upload upload = new Upload();
					upload.fileName = file.group(1);
					upload.data = content;
					if (content.length > 0) uploads.put(key, upload);
				}
				else form.put(key, new String(content, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	static int indexOf(byte[] data, byte[] part, int from)
	{
		outer:
		for (int i = Math.max(0, from); i <= data.length - part.length; i++)
		{
			for (int j = 0; j < part.length; j++)
				if (data[i + j] != part[j]) continue outer;
			return i;
		}
		return -1;
	}

	// ---- answers ----

	static String str(String s)
	{
		return s == null ? "" : s;
	}

	static JSONObject object(Object... keysAndValues)
	{
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < keysAndValues.length; i += 2)
			o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return o;
	}

	static String json(Object... keysAndValues)
	{
		return object(keysAndValues).toJSONString();
	}

	static String result(boolean stat, int code, String message)
	{
		return json("stat", stat, "code", code, "message", message);
	}

	static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
