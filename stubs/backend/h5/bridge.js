// The page side of the app's JS bridge (the DSBridge protocol of wendu.dsbridge.DWebView): calls
// the app's Java methods through window._dsbridge and answers the app's callHandler calls.
var dsBridge = {
    handlers: {},
    call: function (method, args, callback) {
        var arg = {data: args === undefined ? null : args};
        if (typeof callback == 'function') {
            var name = 'dscb' + (window.dscb = (window.dscb || 0) + 1);
            window[name] = function (answer) { callback(answer.data); };
            arg._dscbstub = name;
        }
        return JSON.parse(window._dsbridge.call(method, JSON.stringify(arg)) || '{}').data;
    },
    register: function (name, handler) { this.handlers[name] = handler; }
};
window._handleMessageFromNative = function (info) {
    var handler = dsBridge.handlers[info.method];
    var ret = handler ? handler.apply(null, JSON.parse(info.data)) : undefined;
    dsBridge.call('_dsb.returnValue', {id: info.callbackId, data: ret, complete: true});
};
// A button names its bridge method in data-call and its argument (JSON) in data-args; the
// answer, given now or later, is shown in the button's data-result.
function tap(button) {
    var ret = dsBridge.call(button.dataset.call, JSON.parse(button.dataset.args || 'null'),
        function (answer) { button.dataset.result = answer; });
    if (ret !== undefined) { button.dataset.result = ret; }
}
dsBridge.register('asyncRefresh', function () { location.reload(); });
