#!/usr/bin/env python3
"""Writes the view-binding classes that the shared UI code uses but no file declares (generated code of the
Android view-binding compiler, in its usual shape) and the layout each inflates, from a spec:
class, package, layout, root view type, and the bound views (field, view type, id)."""
import os, re, sys, json
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, 'src/main/java'); res = os.path.join(root, 'src/main/res')
spec = json.load(open(os.path.join(root, 'build/missing-bindings.json')))
WIDGET_PKG = {'TextView':'android.widget','ImageView':'android.widget','LinearLayout':'android.widget','RelativeLayout':'android.widget',
  'FrameLayout':'android.widget','EditText':'android.widget','SeekBar':'android.widget','ProgressBar':'android.widget','CheckBox':'android.widget',
  'Button':'android.widget','ScrollView':'android.widget','View':'android.view','ConstraintLayout':'androidx.constraintlayout.widget',
  'RecyclerView':'androidx.recyclerview.widget','LottieAnimationView':'com.airbnb.lottie','ViewPager':'androidx.viewpager.widget'}
def q(t): return t if '.' in t else WIDGET_PKG[t] + '.' + t
def simple(t): return t.split('.')[-1]
def xmltag(t): return simple(t) if q(t).startswith('android.') else q(t)
for b in spec:
    cls, pkg, layout, rtype, views = b['class'], b['package'], b['layout'], b['root'], b['views']
    imps = sorted({q(rtype)} | {q(v[1]) for v in views} | {'android.view.LayoutInflater', 'android.view.View', 'android.view.ViewGroup',
        'androidx.annotation.NonNull', 'androidx.annotation.Nullable', 'androidx.viewbinding.ViewBinding',
        'androidx.viewbinding.ViewBindings', 'com.solnero.androidrecorder.R'})
    L = ['package %s;' % pkg, '']
    L += ['import %s;' % i for i in imps if not i.startswith(pkg + '.') or i.count('.') != pkg.count('.') + 1]
    L += ['', '/**', ' * View binding of layout %s (%s).' % (layout, b.get('doc', 'generated shape')), ' */',
          'public final class %s implements ViewBinding {' % cls, '  @NonNull', '  private final %s rootView;' % simple(rtype), '']
    for f, t, i in views:
        L += ['  @NonNull', '  public final %s %s;' % (simple(t), f), '']
    params = ', '.join(['@NonNull %s rootView' % simple(rtype)] + ['@NonNull %s %s' % (simple(t), f) for f, t, i in views])
    L += ['  private %s(%s) {' % (cls, params), '    this.rootView = rootView;'] + ['    this.%s = %s;' % (f, f) for f, t, i in views] + ['  }', '',
          '  @Override', '  @NonNull', '  public %s getRoot() {' % simple(rtype), '    return rootView;', '  }', '',
          '  @NonNull', '  public static %s inflate(@NonNull LayoutInflater inflater) {' % cls, '    return inflate(inflater, null, false);', '  }', '',
          '  @NonNull', '  public static %s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {' % cls,
          '    View root = inflater.inflate(R.layout.%s, parent, false);' % layout, '    if (attachToParent) {', '      parent.addView(root);', '    }',
          '    return bind(root);', '  }', '', '  @NonNull', '  public static %s bind(@NonNull View rootView) {' % cls,
          ]
    if not views:
        L += ['    return new %s((%s) rootView);' % (cls, simple(rtype)), '  }', '}']
        p = os.path.join(src, pkg.replace('.', '/'), cls + '.java')
        open(p, 'w').write('\n'.join(L) + '\n')
        lp = os.path.join(res, 'layout', layout + '.xml')
        open(lp, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Root of %s; written by build/missing-bindings.py -->\n<%s xmlns:android="http://schemas.android.com/apk/res/android"\n    android:layout_width="match_parent"\n    android:layout_height="wrap_content"/>\n' % (cls, xmltag(rtype)))
        continue
    L += ['    // The body of this method is generated in a way you would not otherwise write.', '    int id;', '    missingId: {']
    for f, t, i in views:
        L += ['      id = R.id.%s;' % i, '      %s %s = ViewBindings.findChildViewById(rootView, id);' % (simple(t), f),
              '      if (%s == null) {' % f, '        break missingId;', '      }', '']
    L += ['      return new %s(%s);' % (cls, ', '.join(['(%s) rootView' % simple(rtype)] + [f for f, t, i in views])), '    }',
          '    String missingId = rootView.getResources().getResourceName(id);',
          '    throw new NullPointerException("Missing required view with ID: ".concat(missingId));', '  }', '}']
    p = os.path.join(src, pkg.replace('.', '/'), cls + '.java')
    open(p, 'w').write('\n'.join(L) + '\n')
    lp = os.path.join(res, 'layout', layout + '.xml')
    if not os.path.exists(lp) or 'missing-bindings' in open(lp).read():
        X = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Views bound by %s; written by build/missing-bindings.py -->' % cls,
             '<%s xmlns:android="http://schemas.android.com/apk/res/android"' % xmltag(rtype), '    android:layout_width="match_parent"',
             '    android:layout_height="wrap_content"' + (' android:orientation="vertical"' if simple(rtype) == 'LinearLayout' else '') + '>']
        X += ['    <%s android:id="@+id/%s" android:layout_width="wrap_content" android:layout_height="wrap_content"/>' % (xmltag(t), i) for f, t, i in views]
        X += ['</%s>' % xmltag(rtype)]
        open(lp, 'w').write('\n'.join(X) + '\n')
print(len(spec), 'bindings written')
