function call(name, data, cb) { WebViewJavascriptBridge.callHandler(name, data, cb); return false; }
function esc(s) { return String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;'); }
function row(c) { return '<div class="c" data-id="' + c.id + '"><b>' + esc(c.userName) + '</b> ' + esc(c.comment) + ' <a href="#" onclick="return call(\'upvoteComment\',\'' + c.id + '\')">赞 ' + c.zan + '</a> <a href="#" onclick="return reply(\'' + c.id + '\',\'' + esc(c.userName) + '\')">回复</a></div>'; }
function reply(id, name) { return call('writeReply', JSON.stringify({commentId: id, userName: name})); }
function more(from) {
  var rows = document.querySelectorAll('#list .c');
  var cursor = from == null ? (rows.length ? rows[rows.length - 1].getAttribute('data-id') : '') : from;
  return call('getComments', JSON.stringify({aid: aid, cursor: cursor}), function (data) {
    var list = JSON.parse(data || '[]');
    if (cursor === '') { document.getElementById('list').innerHTML = ''; }
    if (!list.length) { call('noMoreComments'); }
    list.forEach(function (c) { document.getElementById('list').insertAdjacentHTML('beforeend', row(c)); });
  });
}
document.addEventListener('WebViewJavascriptBridgeReady', function () {
  var b = WebViewJavascriptBridge;
  b.registerHandler('setFontSize', function (size, answer) { document.body.className = size; answer(size); });
  b.registerHandler('refreshComment', function (data, answer) { more(''); answer('ok'); });
  b.registerHandler('jumpToComments', function (data, answer) { document.getElementById('comments').scrollIntoView(); answer('ok'); });
  b.registerHandler('onImageDownloaded', function (data, answer) { var d = JSON.parse(data); document.querySelectorAll('#content img')[d.index].src = d.path; });
  var images = [].map.call(document.querySelectorAll('#content img'), function (img) { return img.src; });
  if (images.length) { call('imagesNeedDownload', JSON.stringify(images)); }
  document.body.addEventListener('click', function (e) {
    var a = e.target.closest('#content a');
    if (a) { e.preventDefault(); call('loadUrl', a.href); } else { call('onBodyClicked'); }
  });
  window.addEventListener('scroll', function () { call('onScreenScroll'); });
  call('onPageLoaded');
});
