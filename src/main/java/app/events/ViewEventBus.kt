/*
 * Carries UI requests from view models to views through one PublishSubject per kind of event. A
 * view model publishes with a post method, and a view subscribes through the matching query
 * method, passing its view model class. Each returned stream keeps only events whose value has
 * exactly that class name. Publish subjects do not replay, so an event posted before a view
 * subscribes never reaches it.
 */
package app.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ui.dialog.Emitter
import ui.dialog.FluentEmitter
import ui.dialog.OkCancelBuilder
import ui.dialog.PermissionEmitter
import ui.dialog.StartActivityEvent
import ui.dialog.ToastEmitter
import ui.dialog.ValueEmitter

/**
 * View的交互事件分发
 */
class ViewEventBus {
    private val finishActivitySubject = PublishSubject.create<FluentEmitter>()
    private val startActivitySubject = PublishSubject.create<StartActivityEvent>()
    private val toastSubject = PublishSubject.create<ToastEmitter>()
    private val dialogSubject = PublishSubject.create<OkCancelBuilder>()
    private val dismissDialogSubject = PublishSubject.create<ValueEmitter<*>>()
    private val permissionSubject = PublishSubject.create<PermissionEmitter>()

    /**
     * Each call builds a new filtered view of the shared subject, so several subscribers for the
     * same class each receive every matching event.
     */
    fun dismissDialog(viewModelClass: Class<*>): Observable<ValueEmitter<*>> {
        return dismissDialogSubject.filter { emitter: ValueEmitter<*> -> matchesViewModel(emitter,viewModelClass) }
    }

    fun finishActivity(viewModelClass: Class<*>): Observable<FluentEmitter> {
        return finishActivitySubject.filter { emitter: FluentEmitter -> matchesViewModel(emitter,viewModelClass) }
    }

    /**
     * Compares fully qualified class names, so a subclass does not match its parent: with
     * viewModelClass named app.MainViewModel, an event whose value is an app.SubViewModel is
     * dropped.
     */
    fun matchesViewModel(event : Emitter, viewModelClass : Class<*>) : Boolean {
       return viewModelClass.name == event.getValue().javaClass.name
    }

    fun permissionCheck(viewModelClass: Class<*>): Observable<PermissionEmitter> {
        return permissionSubject.filter { emitter: PermissionEmitter ->
           matchesViewModel(emitter, viewModelClass)
        }
    }

    /**
     * onNext delivers synchronously on the calling thread to every current subscriber, and each
     * subscriber's filter then decides whether to pass the event on.
     */
    fun postDismissDialog(dialogDismissEvent: ValueEmitter<*>) {
        dismissDialogSubject.onNext(dialogDismissEvent)
    }

    fun postShowDialog(dialogEvent: OkCancelBuilder) {
        dialogSubject.onNext(dialogEvent)
    }

    fun postFinishActivity(finishActivityEvent: FluentEmitter) {
        finishActivitySubject.onNext(finishActivityEvent)
    }

    fun postPermissionCheck(permissionEvent: PermissionEmitter) {
        permissionSubject.onNext(permissionEvent)
    }

    fun postStartActivity(startActivityEvent: StartActivityEvent) {
        startActivitySubject.onNext(startActivityEvent)
    }

    fun postShowToast(toastEvent: ToastEmitter) {
        toastSubject.onNext(toastEvent)
    }

    /**
     * Reads what postShowDialog publishes: the show and start methods are the subscribing side,
     * while the post methods publish.
     */
    fun showDialog(viewModelClass: Class<*>): Observable<OkCancelBuilder> { return dialogSubject.filter { emitter: OkCancelBuilder -> matchesViewModel(emitter,viewModelClass) }
    }

    fun showToast(viewModelClass: Class<*>): Observable<ToastEmitter> {
        return toastSubject.filter { emitter: ToastEmitter -> matchesViewModel(emitter,viewModelClass) }
    }

    fun startActivity(viewModelClass: Class<*>): Observable<StartActivityEvent> {
        return startActivitySubject.filter { emitter: StartActivityEvent -> matchesViewModel(emitter,viewModelClass) }
    }


}
